/*
 * Receiver that WeakHandler calls with each message it handles.
 */
package com.melsadex.join.homed.mobile.beifangyun.handler;

import android.os.Message;

public interface MessageCallback {
    public void handleMessage(Message msg);
}
