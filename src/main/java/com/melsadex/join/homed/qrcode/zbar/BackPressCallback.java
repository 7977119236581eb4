/*
 * Calls onBackPressed on the activity whichever item index is selected.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class BackPressCallback implements ItemSelectListener {
    final NewQRZbarActivity activity;

    BackPressCallback(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.onBackPressed();
    }
}
