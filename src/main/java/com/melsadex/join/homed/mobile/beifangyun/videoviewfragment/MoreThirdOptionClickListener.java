/*
 * Handles MoreFragment's third option: the fragment is dismissed first, then its callback's
 * onThirdOptionSelected runs after the fragment has already been dismissed.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class MoreThirdOptionClickListener implements View.OnClickListener {

    final MoreFragment moreFragment;

    MoreThirdOptionClickListener(MoreFragment fragment) {
        super();
        moreFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        moreFragment.dismiss();
        moreFragment.callback.onThirdOptionSelected();
    }
}
