/*
 * Handles the reply to a verification-code request during phone registration. A non-zero ret shows
 * the get-verify error and moves focus back to the phone field, while ret 0 is only logged.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class GetVerifyCodeResponseListener2 implements JSONApiHelper.StringResponseListener {
    final PhoneRegisterFragment registerFragment;

    GetVerifyCodeResponseListener2(PhoneRegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onResponse(String result) {
        // A reply that is not valid JSON or lacks ret only prints a stack trace, so the user gets
        // no message.
        try {
            JSONObject temp = new JSONObject(result);
            Log.d(registerFragment.TAG, "get_verify_code, content\n" + result);
            if (temp.getInt("ret") != 0) {
                registerFragment.showMessageDialog(registerFragment.getResources().getString(R.string.get_verify_error));
                registerFragment.phoneInput.requestFocus();
            } else {
                Log.d(registerFragment.TAG, registerFragment.phoneInput.getText() + " get verify_code success!!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
