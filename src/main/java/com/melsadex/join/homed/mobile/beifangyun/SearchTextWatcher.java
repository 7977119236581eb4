/*
 * Reacts only after each edit, using the trimmed text to choose between the fragment's two refresh
 * paths.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typing asks for keyword suggestions; an emptied box brings back history and recommendations.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchInputFragment2 fragment;

    SearchTextWatcher(SearchInputFragment2 fragment) {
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
        // Trimming makes a box holding only spaces count as empty. For example, "  " calls
        // refreshContent, while " tv " searches for "tv".
        String keyword = editable.toString().trim();
        if (TextUtils.isEmpty(keyword))
            fragment.refreshContent();
        else
            fragment.search(keyword);
    }
}
