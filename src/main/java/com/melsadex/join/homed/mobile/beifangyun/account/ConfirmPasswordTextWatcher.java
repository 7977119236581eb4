package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the confirm field's show/hide toggle (loginButton, whose click NameRegisterClickListener
 * takes as that toggle) only while that field holds text.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
    final NameRegisterFragment fragment;

    ConfirmPasswordTextWatcher(NameRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.loginButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
