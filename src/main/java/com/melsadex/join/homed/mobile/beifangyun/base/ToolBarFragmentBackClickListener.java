/*
 * Back handler for fragment title bars: on a tap it hides the soft keyboard if the input method is
 * active, then asks the host activity to go back.
 */
package com.melsadex.join.homed.mobile.beifangyun.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToolBarFragmentBackClickListener implements View.OnClickListener {
    final BaseToolBarFragment fragment;

    ToolBarFragmentBackClickListener(BaseToolBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is used twice here, so the fragment must still be attached when the click
        // arrives.
        InputMethodManager manager = ((InputMethodManager) fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            // Any view in the window supplies the token for closing the keyboard before going back.
            manager.hideSoftInputFromWindow(fragment.mTitleText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The keyboard is hidden first so it does not stay open over the previous screen.
        fragment.getActivity().onBackPressed();
    }
}
