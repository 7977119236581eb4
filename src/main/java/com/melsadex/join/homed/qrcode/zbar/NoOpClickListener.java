/*
 * Ignores clicks, so the view stays clickable but does nothing.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    private NewQRZbarActivity activity;
    NoOpClickListener(NewQRZbarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {}
}
