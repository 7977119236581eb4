/*
 * Asks the activity's camera to auto-focus, using the activity's focus callback.
 */
package com.melsadex.join.homed.qrcode.zbar;

class PeriodicAutoFocusRunnable implements Runnable {
    private QRZbarActivity activity;
    PeriodicAutoFocusRunnable(QRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped when the camera or the callback has not been set.
        if (activity.camera != null && activity.autoFocusCallback != null) {
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
