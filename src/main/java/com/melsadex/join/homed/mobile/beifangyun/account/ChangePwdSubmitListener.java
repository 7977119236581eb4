/*
 * Click handler for the password-change submit button; all validation and sending are left to the
 * fragment's checkAndSubmit.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class ChangePwdSubmitListener implements View.OnClickListener {
    final ChangePwdFragment pwdFragment;

    ChangePwdSubmitListener(ChangePwdFragment pwdFragment) {
        this.pwdFragment = pwdFragment;
    }

    @Override
    public void onClick(View v) {
        pwdFragment.checkAndSubmit();
    }
}
