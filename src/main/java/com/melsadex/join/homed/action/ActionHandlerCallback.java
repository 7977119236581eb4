/*
 * Runs each tick of the reporter's timer: on message 1 it sends stored actions, or a heartbeat,
 * and queues the next tick one report interval later, so the loop keeps itself going.
 */
package com.melsadex.join.homed.action;

import android.os.Handler;
import android.os.Message;

class ActionHandlerCallback implements Handler.Callback {
    final ActionReporter reporter;

    ActionHandlerCallback(ActionReporter reporter)
    {
        this.reporter = reporter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            reporter.flushRecords();
            reporter.handler.sendEmptyMessageDelayed(1, UserActionConfig.reportIntervalMs);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
