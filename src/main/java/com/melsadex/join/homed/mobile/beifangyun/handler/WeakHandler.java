/*
 * Handler that passes each message on to a MessageCallback held only weakly, so queued messages
 * don't keep the target alive. Once the target is collected, messages are dropped.
 */
package com.melsadex.join.homed.mobile.beifangyun.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T extends MessageCallback> extends Handler {
    private WeakReference<T> targetRef;

    public WeakHandler(T target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (targetRef != null && targetRef.get() != null)
            targetRef.get().handleMessage(msg);
    }
}
