package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the name clear button (submitButton: NameRegisterClickListener clears the name on its
 * click) only while the name field holds text.
 */
class NameTextWatcher implements TextWatcher {
    final NameRegisterFragment fragment;

    NameTextWatcher(NameRegisterFragment fragment) {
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
        fragment.submitButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
