/*
 * Ties the visibility of AddMemberFragment's hint icon to whether the name field is empty,
 * rechecked after every edit.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the hint icon beside the name field only while the field holds text.
 */
class UsernameWatcher implements TextWatcher {
    final AddMemberFragment fragment;

    UsernameWatcher(AddMemberFragment fragment) {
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
        // TextUtils.isEmpty treats null and zero length as empty. Spaces count as text, so a name
        // of one space still shows the icon.
        fragment.hintView.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
    }
}
