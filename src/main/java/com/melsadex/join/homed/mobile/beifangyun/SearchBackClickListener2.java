/*
 * Back button for the search result screen. It first dismisses the soft keyboard, using the view
 * pager's window token, then hands off to the activity's back handling.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchBackClickListener2 implements View.OnClickListener {

    final SearchResultFragment2 fragment;

    SearchBackClickListener2(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // hide keyboard
        InputMethodManager iM = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The isActive check means a hide is requested only when the input method is in use.
        if (iM.isActive()) {
            iM.hideSoftInputFromWindow(fragment.viewPager.getWindowToken(), 0);
        }
        fragment.getActivity().onBackPressed();
    }
    
}
