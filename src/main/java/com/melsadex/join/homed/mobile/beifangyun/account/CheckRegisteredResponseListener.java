/*
 * Handles the reply to a phone registration check. A ret of 0 posts message 0 to the activity's
 * handler, which in PhoneRegisterHandler requests a verification code. Any other ret, or a reply
 * that is not valid JSON, shows the phone-unavailable tip and returns focus to the phone field.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class CheckRegisteredResponseListener implements JSONApiHelper.StringResponseListener{
    final PhoneRegisterActivity activity;

    CheckRegisteredResponseListener(PhoneRegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A null reply leaves the screen unchanged and shows no tip.
        if (response == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            int ret = jsonObject.getInt("ret");
            if (ret != 0) {
                activity.showTip(activity.getResources().getString(R.string.phone_unavailable));
                activity.phoneInput.requestFocus();
            } else {
                Log.d(activity.TAG, activity.phoneInput.getText() + " can register!!");
                // Sending through the handler runs the verification-code request on the handler's
                // looper rather than inside this callback.
                Message message = new Message();
                message.what = 0;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showTip(activity.getResources().getString(R.string.phone_unavailable));
            activity.phoneInput.requestFocus();
        }
    }
}
