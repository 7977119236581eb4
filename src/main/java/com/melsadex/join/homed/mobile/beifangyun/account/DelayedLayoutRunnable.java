/*
 * Draws the fragment's QR code from codeJson at qrImage's current size, read when run() executes,
 * so it must run after that view is laid out.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

class DelayedLayoutRunnable implements Runnable {
    final EnterCodeFragment fragment;

    DelayedLayoutRunnable(EnterCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.createQrCode(this.fragment.codeJson, this.fragment.qrImage.getWidth(), this.fragment.qrImage.getHeight());
    }
}
