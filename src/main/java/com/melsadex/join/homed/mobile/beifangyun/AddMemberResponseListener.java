/*
 * Handles the server reply to an add-member request. When the ret field is 0 it shows a long
 * success toast and leaves the screen through the activity's back handling. Any other ret is
 * ignored silently, a null reply does nothing, and unparsable JSON only prints a stack trace.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AddMemberResponseListener implements JSONApiHelper.StringResponseListener {
    final AddMemberFragment fragment;

    AddMemberResponseListener(AddMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.i(AddMemberFragment.TAG + "addCount", response);
            JSONObject json = null;
            try {
                json = new JSONObject(response);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    Long cid = json.getLong("user_id");
                    Toast.makeText(fragment.getActivity(),
                            "添加成功，密码是：111111",
                            Toast.LENGTH_LONG).show();
                    // Going back through the hosting activity closes the add form once the member
                    // exists.
                    fragment.getActivity().onBackPressed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
