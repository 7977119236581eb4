/*
 * Click handler on the password-change screen that opens help through PasswordHasher.showHelp,
 * using the fragment's host activity as the context.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.util.PasswordHasher;

class ChangePwdHelpListener implements View.OnClickListener {
    final ChangePwdFragment pwdFragment;

    ChangePwdHelpListener(ChangePwdFragment pwdFragment) {
        this.pwdFragment = pwdFragment;
    }

    @Override
    public void onClick(View v) {
        PasswordHasher.showHelp(pwdFragment.getActivity());
    }
}
