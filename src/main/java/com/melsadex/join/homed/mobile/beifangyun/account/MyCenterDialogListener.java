/*
 * Reacts to a choice in a user centre selection dialog: only index 102 calls cancelRelevance on
 * the activity, and every other index is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class MyCenterDialogListener implements ItemSelectListener {
    final MyCenterActivity activity;

    MyCenterDialogListener(MyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 102) {
            activity.cancelRelevance();
        }
    }
}
