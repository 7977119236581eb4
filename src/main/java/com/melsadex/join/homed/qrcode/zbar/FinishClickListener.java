/*
 * Finishes the activity when the view is clicked.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private NewQRZbarActivity activity;
    FinishClickListener(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
