/*
 * Runs the phone-registration steps on the fragment by message code: 0 requests a verification
 * code, 1 does nothing, and 2 opens PhoneSetPasswordActivity with the phone number as the
 * phone_number extra. It uses the no-argument Handler constructor, so messages run on the looper
 * of the thread that created it.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PhoneRegisterFragmentHandler extends Handler {
    final PhoneRegisterFragment fragment;
    PhoneRegisterFragmentHandler(PhoneRegisterFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.requestVerifyCode();
                break;
            case 1:
                break;
            case 2:
                Intent intent = new Intent(fragment.getActivity(), PhoneSetPasswordActivity.class);
                // The number is read from the input when message 2 is handled, not when it was
                // sent.
                intent.putExtra("phone_number", fragment.phoneInput.getText().toString());
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
