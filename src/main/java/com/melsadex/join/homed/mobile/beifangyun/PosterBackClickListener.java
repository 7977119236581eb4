/*
 * Click handler that forwards to the hosting activity's back handling; the fragment must be
 * attached, or getActivity() returns null.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class PosterBackClickListener implements View.OnClickListener {

    final PosterFragment fragment;
    PosterBackClickListener(PosterFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
