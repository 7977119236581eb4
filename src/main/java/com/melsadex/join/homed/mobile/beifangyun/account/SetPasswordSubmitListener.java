/*
 * Validates the new password on the set-password screen. When the checks pass, it registers the
 * account with the phone number from the launching intent's phone_number extra.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class SetPasswordSubmitListener implements View.OnClickListener {
    final PhoneSetPasswordActivity setPasswordActivity;

    SetPasswordSubmitListener(PhoneSetPasswordActivity setPasswordActivity) {
        this.setPasswordActivity = setPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_submit:
                String newPwd = setPasswordActivity.passwordInput.getText().toString();
                String confirmPwd = setPasswordActivity.confirmInput.getText().toString();
                // The checks run in order, and a password under 6 characters shows set_pwd_alert
                // before the confirmation is compared. For example, "12345" fails here, while
                // "123456" with a matching confirmation goes on to registerAccount; a mismatch
                // shows set_pwd_different.
                if (newPwd.length() < 6) {
                    setPasswordActivity.showTip(setPasswordActivity.getResources().getString(
                            R.string.set_pwd_alert));
                } else if (newPwd.equals(confirmPwd)) {
                    setPasswordActivity.registerAccount(setPasswordActivity.getIntent().getStringExtra(
                            "phone_number"), newPwd);
                } else {
                    setPasswordActivity.showTip(setPasswordActivity.getResources().getString(
                            R.string.set_pwd_different));
                }
                break;
        }
    }
}
