package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    private QRZbarActivity activity;
    NoOpClickListener(QRZbarActivity activity) {
        this.activity = activity;
    }
    /**
     * Takes the click and does nothing.
     */
    @Override
    public void onClick(View view) {}
}
