/*
 * Closes the owning VideoSetFragment dialog on any click, whatever view the listener is attached
 * to.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoSetFragment fragment;

    CloseClickListener(final VideoSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.dismiss();
    }
}
