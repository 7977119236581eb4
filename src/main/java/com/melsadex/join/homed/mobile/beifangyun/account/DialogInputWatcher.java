/*
 * Watches the card dialog's input field and blanks the given error TextView; the LoginActivity
 * argument is not stored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Clears the card dialog's error text once something is typed again.
 */
class DialogInputWatcher implements TextWatcher {
    final TextView errorView;

    DialogInputWatcher(LoginActivity activity, TextView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting back to an empty field leaves any error text in place; only non-empty input
        // clears it.
        if (!TextUtils.isEmpty(s)) {
            errorView.setText("");
        }
    }
}
