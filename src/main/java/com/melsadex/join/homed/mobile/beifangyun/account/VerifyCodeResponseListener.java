/*
 * Handles the reply to checking the verification code the user entered. A non-zero ret shows the
 * verify_code_error dialog. If ret is 0, a Message with what 2 is posted to the fragment's
 * handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseListener implements JSONApiHelper.StringResponseListener {
    final PhoneRegisterFragment registerFragment;

    VerifyCodeResponseListener(PhoneRegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onResponse(String result) {
        // A null reply returns without telling the user. JSON that fails to parse or lacks ret
        // only prints a stack trace, and no message reaches the handler.
        if (result == null) {
            return;
        }
        try {
            JSONObject temp = new JSONObject(result);
            int ret = temp.getInt("ret");
            Log.d(registerFragment.TAG, "validate_verify_code, content::" + result);
            if (ret != 0) {
                registerFragment.showMessageDialog(registerFragment.getResources().getString(R.string.verify_code_error));
            } else {
                Log.d(registerFragment.TAG, " get verify_code success!");
                Message msg = new Message();
                msg.what = 2;
                registerFragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
