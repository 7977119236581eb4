/*
 * Handles the reply to a verification-code request during phone registration. A nonzero ret shows
 * the fetch-failure tip and refocuses the phone field, while ret 0 is only logged. Unlike
 * CheckRegisteredResponseListener, a JSON parse error here shows no tip, and nothing is sent to
 * the activity's handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class GetVerifyCodeResponseListener implements JSONApiHelper.StringResponseListener {
    final PhoneRegisterActivity activity;

    GetVerifyCodeResponseListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // Logged only once the reply has parsed as JSON.
            Log.d(activity.TAG, "get_verity_code, content:\n" + response);
            int ret = jsonObject.getInt("ret");
            if (ret != 0) {
                activity.showTip(activity.getResources().getString(R.string.get_verity_code_fail));
                activity.phoneInput.requestFocus();
            } else {
                Log.d(activity.TAG, activity.phoneInput.getText() + " request verity_code success!");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
