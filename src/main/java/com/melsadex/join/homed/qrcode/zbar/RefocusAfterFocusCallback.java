/*
 * After each auto-focus attempt, schedules the activity's timeoutRunnable one second later.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.hardware.Camera;

class RefocusAfterFocusCallback implements Camera.AutoFocusCallback {

    QRZbarActivity activity;
    RefocusAfterFocusCallback(QRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Posted whatever the value of success, so focusing repeats even after a failed attempt.
        activity.handler.postDelayed(activity.timeoutRunnable,1000);
    }
}
