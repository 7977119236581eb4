/*
 * Handles the reply to an unbind-phone request. A ret of 0 shows the unbind-success message and
 * any other ret the failure message; in both cases the screen navigates back.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UnbindPhoneResponseListener implements JSONApiHelper.StringResponseListener {

    final PhoneBindFragment fragment;

    UnbindPhoneResponseListener(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // A null reply or a JSON parse error leaves the screen open with no message.
        if (response != null) {
            Log.i(PhoneBindFragment.TAG, response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    fragment.showMessageDialog("解除绑定成功！");
                } else {
                    fragment.showMessageDialog("解除绑定失败！");
                }
                fragment.getActivity().onBackPressed();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
