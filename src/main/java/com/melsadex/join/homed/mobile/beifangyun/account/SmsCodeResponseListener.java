/*
 * Handles the reply to a request for an SMS verification code on the find-password screen. A
 * nonzero ret shows a failure tip, and a ret of 0 starts a countdown. A null response or
 * unparsable JSON ends the method without any message to the user.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeResponseListener implements JSONApiHelper.StringResponseListener{
    final FindPasswordActivity activity;
    SmsCodeResponseListener(FindPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("ret");
            Log.d(activity.TAG, "sms_code:" + response);
            if(ret != 0){
                activity.showTip(activity.getResources().getString(R.string.get_sms_code_fail));
            } else {
                Log.d(activity.TAG, "get sms code success");
                // The countdown runs on its own thread, and each successful reply starts another
                // one.
                new Thread(new CountdownRunnable(this)).start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
