/*
 * Closes the search input screen by hiding the soft keyboard, if the input method is active, and
 * then running the activity's back action.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBackClickListener implements View.OnClickListener {
    final SearchInputFragment2 fragment;

    SearchBackClickListener(SearchInputFragment2 searchInputFragment2) {
        this.fragment = searchInputFragment2;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // Any view in the window gives a usable token; the fragment's list view is used here.
            inputMethodManager.hideSoftInputFromWindow(this.fragment.listView.getWindowToken(), 0);
        }
        this.fragment.getActivity().onBackPressed();
    }
}
