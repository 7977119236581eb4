package com.melsadex.join.homed.mobile.beifangyun;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed mail address in the static draft, as FeedBackTextWatcher does for the content.
 */
class MailTextWatcher implements TextWatcher {
    final FeedBackFragment fragment;

    MailTextWatcher(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        FeedBackFragment.mailText = editable.toString();
    }
}
