/*
 * Calls onBackPressed on the activity whatever index is selected, the same as BackPressCallback.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class NewBackPressCallback implements ItemSelectListener {
    final NewQRZbarActivity activity;
    NewBackPressCallback(NewQRZbarActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.onBackPressed();
    }
}
