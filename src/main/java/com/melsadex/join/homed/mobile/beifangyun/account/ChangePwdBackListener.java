/*
 * Click handler that sends a back press to the activity hosting the password-change fragment,
 * which closes that screen.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class ChangePwdBackListener implements View.OnClickListener {
    final ChangePwdFragment pwdFragment;

    ChangePwdBackListener(ChangePwdFragment pwdFragment) {
        this.pwdFragment = pwdFragment;
    }

    @Override
    public void onClick(View v) {
        pwdFragment.getActivity().onBackPressed();
    }
}
