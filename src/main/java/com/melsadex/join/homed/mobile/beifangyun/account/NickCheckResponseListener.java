/*
 * Handles the reply to a name check during phone registration. A non-zero ret shows the reg_user
 * message and refocuses the phone field. If ret is 0, a Message with what 0 is posted to the
 * fragment's handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class NickCheckResponseListener implements JSONApiHelper.StringResponseListener {
    final PhoneRegisterFragment registerFragment;

    NickCheckResponseListener(PhoneRegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onResponse(String result) {
        // A null reply is dropped without any message to the user, and invalid JSON only prints a
        // stack trace.
        if (result == null) {
            return;
        }
        Message msg;
        try {
            JSONObject temp = new JSONObject(result);
            if (temp.getInt("ret") != 0) {
                registerFragment.showMessageDialog(registerFragment.getResources().getString(R.string.reg_user));
                registerFragment.phoneInput.requestFocus();
            } else {
                Log.d(registerFragment.TAG, registerFragment.phoneInput.getText() + " new name can use!!");
                msg = new Message();
                msg.what = 0;
                registerFragment.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
