/*
 * Shows in infoView whether a username is free, based on the server reply. When the name is free
 * and isCheck is set, it goes on to add the account. A taken name shows the unavailable message
 * and puts focus on the username field.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UsernameCheckResponseListener implements JSONApiHelper.StringResponseListener {
    final AddAccountFragment fragment;
    final Boolean isCheck;
    UsernameCheckResponseListener(AddAccountFragment fragment, Boolean isCheck){
        this.fragment = fragment;
        this.isCheck = isCheck;
    }

    @Override
    public void onResponse(String response) {
        // A null response is treated as no server connection; malformed JSON only prints a stack
        // trace.
        if(response != null){
            try {
                JSONObject data = new JSONObject(response);
                if (data.getInt("ret") == 0) {
                    fragment.infoView.setVisibility(View.VISIBLE);
                    fragment.infoView.setText("用户名可用");
                    // With isCheck false, the reply serves only as an availability check.
                    if(isCheck){
                        fragment.addAccount();
                    }
                } else {
                    fragment.infoView.setVisibility(View.VISIBLE);
                    fragment.infoView.setText("用户名不可用");
                    fragment.usernameInput.requestFocus();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            fragment.showMessageDialog("无法连接服务器！");
        }
    }
}
