/*
 * Handles the reply to a username availability check, and gates the actual add on it. A ret of 0
 * passes the stored username to the fragment's addMember. Any other ret shows a toast saying the
 * name is already used and moves focus back to the name field. A null reply does nothing, and
 * unparsable JSON only prints a stack trace.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AddMemberUsernameCheckListener implements JSONApiHelper.StringResponseListener {
    final AddMemberFragment fragment;
    final String username;

    AddMemberUsernameCheckListener(AddMemberFragment fragment, String username) {
        this.fragment = fragment;
        this.username = username;
    }

    @Override
    public void onResponse(String response) {
        Log.i(AddMemberFragment.TAG + "checkUsername", response);

        if (response != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(response);
                int ret = json.getInt("ret");
                if (ret != 0) {
                    Toast.makeText(
                            fragment.getActivity(), "添加失败，该用户名已被使用！",
                            500).show();
                    fragment.nameEdit.requestFocus();
                } else {
                    fragment.addMember(username);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
