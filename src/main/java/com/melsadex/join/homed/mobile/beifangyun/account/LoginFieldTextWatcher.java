/*
 * Watches login input fields. After an edit that leaves text, it clears the error label. While the
 * account field has focus, it shows the account list button when the account has text and hides it
 * when the account is empty.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginFieldTextWatcher implements TextWatcher{
        final LoginActivity activity;
        LoginFieldTextWatcher(LoginActivity activity){
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                activity.tvError.setText("");
            }
            // Reads the account field directly rather than the edited text, so one watcher can
            // serve either field; when the account field lacks focus, the button's visibility is
            // left unchanged.
            if (activity.etAccount.hasFocus() && !TextUtils.isEmpty(activity.etAccount.getText().toString())) {
                activity.tvAccountList.setVisibility(View.VISIBLE);
            } else if (activity.etAccount.hasFocus() && TextUtils.isEmpty(activity.etAccount.getText().toString())) {
                activity.tvAccountList.setVisibility(View.GONE);
            }
        }
    }
