/*
 * Handles a choice in the error dialog: index 102 finishes the activity and index 104 cancels the
 * home relevance.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class ErrorDialogCallback implements ItemSelectListener {
    final NewQRZbarActivity activity;

    ErrorDialogCallback(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Any other index does nothing.
        if (index == 102) {
            activity.finish();
        } else if(index== 104) {
            activity.cancelHomeRelevance();
        }
    }
}
