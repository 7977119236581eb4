/*
 * Closes the MoreFragment when the attached view is clicked, without calling any option callback.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class MoreDismissClickListener implements View.OnClickListener {


    final MoreFragment moreFragment;

    MoreDismissClickListener(MoreFragment fragment) {
        super();
        moreFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        moreFragment.dismiss();
    }
}
