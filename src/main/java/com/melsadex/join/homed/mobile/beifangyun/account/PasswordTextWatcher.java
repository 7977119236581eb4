package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password field's show/hide toggle (agreementButton on the registration form, whose
 * click NameRegisterClickListener takes as that toggle) only while that field holds text.
 */
class PasswordTextWatcher implements TextWatcher {
    final View toggle;

    PasswordTextWatcher(NameRegisterFragment fragment) {
        this.toggle = fragment.agreementButton;
    }

    PasswordTextWatcher(ResetPasswordActivity activity) {
        this.toggle = activity.toggleView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        toggle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
