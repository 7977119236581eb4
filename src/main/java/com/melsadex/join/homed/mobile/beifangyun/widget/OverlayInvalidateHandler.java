/*
 * Handler that invalidates its MyGestureOverlayView on message 0, making it redraw; the
 * no-argument Handler constructor binds it to the creating thread's looper.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;

class OverlayInvalidateHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            overlayView.invalidate();
        }
        super.handleMessage(msg);
    }

    final MyGestureOverlayView overlayView;

    OverlayInvalidateHandler(MyGestureOverlayView view) {
        this.overlayView = view;
    }
}
