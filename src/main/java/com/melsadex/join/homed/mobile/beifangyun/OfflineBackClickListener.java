/*
 * Back button for the offline list: when mode is 2 it leaves edit mode first, then runs the host
 * activity's back navigation.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OfflineBackClickListener implements View.OnClickListener {
    final OfflineListFragment fragment;

    OfflineBackClickListener(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mode == 2) {
            fragment.exitEditMode();
        }
        fragment.getActivity().onBackPressed();
    }
}
