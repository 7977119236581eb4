/*
 * Clears the owning proxy's guestLoginStarted flag on any message, letting the next
 * abnormal-account response start a guest login again.
 */
package com.melsadex.join.mobile.receiver;

import android.os.Handler;
import android.os.Message;

class ResetFlagHandler extends Handler {
    final GuestLoginResponseProxy owner;

    ResetFlagHandler(GuestLoginResponseProxy owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.guestLoginStarted = false;
    }
}
