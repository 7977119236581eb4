/*
 * Closes the ProgramSwitchFragment when the attached view is clicked, and touches no other
 * fragment state.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class ProgramSwitchDismissListener implements View.OnClickListener {

    final ProgramSwitchFragment fragment;

    ProgramSwitchDismissListener(ProgramSwitchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
