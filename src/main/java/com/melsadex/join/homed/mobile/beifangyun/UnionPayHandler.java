/*
 * Message handler for UnionPayActivity whose switch has only a default branch, so every message
 * goes straight to the base Handler's handleMessage.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;

class UnionPayHandler extends Handler {
    final UnionPayActivity activity;

    UnionPayHandler(UnionPayActivity activity) {
        // The no-argument Handler constructor binds this handler to the Looper of the thread that
        // creates it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
