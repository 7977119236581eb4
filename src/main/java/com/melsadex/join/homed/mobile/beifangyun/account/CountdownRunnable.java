/*
 * Runs a 120-second countdown on the thread that executes it, reporting to the activity's handler.
 * It sends a what 0 message once at the start, a what 1 message each second with the seconds left
 * in arg1, and a what 2 message at the end.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Message;

class CountdownRunnable implements Runnable {
    final SmsCodeResponseListener holder;

    CountdownRunnable(SmsCodeResponseListener smscoderesponselistener) {
        holder = smscoderesponselistener;
    }

    @Override
    public void run() {
        Message setCount;
        Message message = Message.obtain();
        message.what = 0;
        holder.activity.handler.sendMessage(message);
        // i counts down from 120 to 1, so arg1 never carries 0; the end is sent as what 2 instead.
        for (int i = 120; i > 0; i--) {
            try {
                message = Message.obtain();
                message.what = 1;
                message.arg1 = i;
                holder.activity.handler.sendMessage(message);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        setCount = Message.obtain();
        setCount.what = 2;
        holder.activity.handler.sendMessage(setCount);
    }
}
