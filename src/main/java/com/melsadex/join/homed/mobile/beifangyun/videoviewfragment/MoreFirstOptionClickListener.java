/*
 * Handles MoreFragment's first option: the fragment is dismissed first, then its callback's
 * onFirstOptionSelected runs after the fragment has already been dismissed.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class MoreFirstOptionClickListener implements View.OnClickListener {

    final MoreFragment moreFragment;

    MoreFirstOptionClickListener(MoreFragment fragment) {
        super();
        moreFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        moreFragment.dismiss();
        moreFragment.callback.onFirstOptionSelected();
    }
}
