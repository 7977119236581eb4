/*
 * Keeps the add-account submit button in step with the form. After any edit, the button is enabled
 * and drawn in the theme color only when both the username and nickname fields have text;
 * otherwise it is disabled and drawn in the accent color.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

class AddAccountTextWatcher implements TextWatcher {
    final AddAccountFragment fragment;

    AddAccountTextWatcher(AddAccountFragment fragment) {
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
        String account = fragment.usernameInput.getText().toString();
        String name = fragment.nicknameInput.getText().toString();
        // A match with the username text marks an edit to that field. Hiding the hint then lets
        // AccountNameFocusListener run its uniqueness check again.
        if (s.toString().equals(account)) {
            fragment.hintView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
            fragment.submitButton.setTextColor(fragment.getResources().getColor(AppSettings.themeColor));
            fragment.submitButton.setEnabled(true);
        } else {
            fragment.submitButton.setTextColor(fragment.getResources().getColor(R.color.colorAccent));
            fragment.submitButton.setEnabled(false);
        }
    }
}
