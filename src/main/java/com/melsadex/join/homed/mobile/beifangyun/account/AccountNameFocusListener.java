/*
 * When the username field loses focus and holds text, asks the fragment to check that the name is
 * unique.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.View;

class AccountNameFocusListener implements View.OnFocusChangeListener {
    final AddAccountFragment fragment;

    AccountNameFocusListener(AddAccountFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String username = fragment.usernameInput.getText().toString();
        // A visible hint view suppresses the check. AddAccountTextWatcher hides that hint whenever
        // the username text changes, so the next focus loss checks again.
        if (!hasFocus && !TextUtils.isEmpty(username) && fragment.hintView.getVisibility() != View.VISIBLE) {
            fragment.checkUsernameUnique(username, false);
        }

    }
}
