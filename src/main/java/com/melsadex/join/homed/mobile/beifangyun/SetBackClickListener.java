/*
 * Handles the settings screen's back button by passing it to the host activity's back handling.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class SetBackClickListener
        implements View.OnClickListener {

    final SetFragment setFragment;

    SetBackClickListener(
            SetFragment fragment) {
        setFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        setFragment.getActivity().onBackPressed();
    }

}
