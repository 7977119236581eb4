/*
 * Hands each protocol message, on the main looper, to the owning ProtocolPlayer's listener.
 */
package com.melsadex.join.homed.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
    final ProtocolPlayer owner;
    MainThreadHandler(ProtocolPlayer owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read at delivery time, so a message delivered while no listener is set
        // is dropped; arg2 is not passed on.
        if (owner.listener != null)
            owner.listener.onMessage(msg.what, msg.arg1, (String) msg.obj);
    }
}
