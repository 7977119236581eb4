/*
 * Serves both the phone registration fragment and the activity. Each constructor fills one owner
 * and leaves the other null, and afterTextChanged picks the clearButton of whichever is set.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the phone field holds text.
 */
class FragmentPhoneTextWatcher implements TextWatcher {
    final PhoneRegisterFragment fragment;
    final PhoneRegisterActivity activity;

    FragmentPhoneTextWatcher(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    FragmentPhoneTextWatcher(PhoneRegisterActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty field hides the clear button; any character, a space included, shows it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        (fragment != null ? fragment.clearButton : activity.clearButton).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
