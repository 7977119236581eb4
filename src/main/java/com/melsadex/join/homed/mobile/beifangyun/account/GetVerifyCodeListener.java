/*
 * Handles the reply to a verification-code request on the phone-binding screen: ret 0 starts the
 * fragment's countdown timer, and any other ret shows a failure message. Null replies are ignored
 * and JSON errors are only printed, so the timer stays stopped and no message appears.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class GetVerifyCodeListener implements JSONApiHelper.StringResponseListener {
    final PhoneBindFragment fragment;

    GetVerifyCodeListener(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.i(PhoneBindFragment.TAG, response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    fragment.countDownTimer.start();
                } else {
                    fragment.showMessageDialog("获取验证码失败！");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
