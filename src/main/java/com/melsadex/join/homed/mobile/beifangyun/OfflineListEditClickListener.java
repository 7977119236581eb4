/*
 * Toggles the offline list between its edit state and normal state. A mode of 1 enters edit mode,
 * and any other mode value exits it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OfflineListEditClickListener implements View.OnClickListener {

    final OfflineListFragment fragment;

    OfflineListEditClickListener(OfflineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mode == 1) {
            fragment.enterEditMode();
        } else {
            fragment.exitEditMode();
        }
    }

}
