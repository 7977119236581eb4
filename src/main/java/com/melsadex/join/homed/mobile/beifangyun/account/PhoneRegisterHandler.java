/*
 * Applies the same message codes as PhoneRegisterFragmentHandler to PhoneRegisterActivity.
 * CheckRegisteredResponseListener sends 0 to request a verification code,
 * ValidateCodeResponseListener sends 2 to open PhoneSetPasswordActivity, and 1 is accepted and
 * ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PhoneRegisterHandler extends Handler {
    final PhoneRegisterActivity activity;

    PhoneRegisterHandler(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.requestVerifyCode();
                break;
            case 1:
                break;
            case 2:
                Intent intent = new Intent(activity, PhoneSetPasswordActivity.class);
                intent.putExtra("phone_number", activity.phoneInput.getText().toString());
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
