/*
 * Dialog callback that restarts the scan timeout after a timeout dialog is dismissed.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class ScanTimeoutRetry implements ItemSelectListener {
    final ScanHandler handler;

    ScanTimeoutRetry(ScanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onIndexSelected(int index) {
        handler.activity.mHandler.removeMessages(101);
        // The pending 101 is removed first, so only one timeout is ever queued; it fires again in
        // 20 seconds.
        handler.activity.mHandler.sendEmptyMessageDelayed(101, 20 * 1000);
    }
}
