/*
 * Runs the activity's loginMobileRelation on a new thread, with the two strings given when the
 * thread is built.
 */
package com.melsadex.join.homed.qrcode.zbar;

class VerifyLoginThread extends Thread {
    final NewQRZbarActivity activity;
    final String firstParam;
    final String secondParam;

    VerifyLoginThread(NewQRZbarActivity activity, String firstParam, String secondParam) {
        this.activity = activity;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }

    @Override
    public void run() {
        super.run();
        // The call runs on this thread, not the caller's, with firstParam and secondParam in that
        // order.
        this.activity.loginMobileRelation(firstParam, secondParam);
    }
}
