/*
 * Forwards a click to the RemindFragment's listener as onPrimaryClick with the fragment's
 * remindType, doing nothing while no listener is set.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class RemindClickListener implements View.OnClickListener {
    private final RemindFragment fragment;

    RemindClickListener(RemindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onPrimaryClick(fragment.remindType);
        }
    }
}
