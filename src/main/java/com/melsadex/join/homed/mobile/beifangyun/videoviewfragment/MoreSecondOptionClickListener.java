/*
 * Handles MoreFragment's second option: the fragment is dismissed first, then its callback's
 * onSecondOptionSelected runs after the fragment has already been dismissed.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class MoreSecondOptionClickListener implements View.OnClickListener {

    final MoreFragment moreFragment;

    MoreSecondOptionClickListener(MoreFragment fragment) {
        super();
        moreFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        moreFragment.dismiss();
        moreFragment.callback.onSecondOptionSelected();
    }
}
