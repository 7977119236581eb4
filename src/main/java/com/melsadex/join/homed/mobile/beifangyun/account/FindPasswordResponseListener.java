/*
 * Handles the server reply to a phone verification code check started in FindPasswordActivity. A
 * null reply is ignored. A ret of 0 opens ResetPasswordActivity with the phone number typed on
 * screen as the account extra. Any other ret shows the code-error tip.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordResponseListener implements JSONApiHelper.StringResponseListener {
    final FindPasswordActivity activity;

    FindPasswordResponseListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void onResponse(String s) {
        if (s == null) {
            return;
        }
        try {
            // A reply that is not JSON, or that lacks ret, throws here and is only logged, so the
            // user sees neither a tip nor a new screen.
            int setCount = new JSONObject(s).getInt("ret");
            Log.d(activity.TAG, "content:" + s);
            if (setCount != 0) {
                activity.showTip(activity.getResources().getString(R.string.account_find_password_phone_code_error));
            } else {
                Intent resetNumber = new Intent(activity, ResetPasswordActivity.class);
                resetNumber.putExtra("account", activity.phoneInput.getText().toString());
                Log.d(activity.TAG, resetNumber.getStringExtra("account"));
                activity.startActivity(resetNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
