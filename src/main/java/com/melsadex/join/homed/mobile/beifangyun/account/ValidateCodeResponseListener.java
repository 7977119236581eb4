/*
 * Handles the reply to a verification-code check during phone registration. A nonzero ret shows
 * the validation-failure tip, while ret 0 sends message 2 to the activity's handler, which
 * PhoneRegisterHandler turns into opening PhoneSetPasswordActivity. Null replies are ignored and
 * JSON errors are only printed, so neither shows a tip.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class ValidateCodeResponseListener implements JSONApiHelper.StringResponseListener {
    final PhoneRegisterActivity activity;

    ValidateCodeResponseListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        if (response == null) {
            return;
        }
        try {
            jsonObject = new JSONObject(response);
            int ret = jsonObject.getInt("ret");
            Log.d(activity.TAG, "validate_verity_code, content:" + response);
            if (ret != 0) {
                activity.showTip(activity.getResources().getString(R.string.validate_fail));

            } else {
                Log.d(activity.TAG, "validate_code validate success");
                Message message = new Message();
                message.what = 2;
                activity.handler.sendMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
