/*
 * Rechecks after each edit whether the nickname field is empty, and sets the fragment's
 * clearButton gone or visible to match.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the nickname field holds text.
 */
class ChangeNickTextWatcher implements TextWatcher {
    final ChangeNickFragment fragment;

    ChangeNickTextWatcher(ChangeNickFragment fragment) {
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
        // Text made only of spaces still counts as non-empty, so the button stays visible.
        fragment.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
