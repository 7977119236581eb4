/*
 * Drives the reminder countdown. Each message lowers the receiver's remainingSeconds by one,
 * updates the label and reposts itself a second later. At zero it closes the dialog and opens
 * VideoView_TV on the order's channel.
 */
package com.melsadex.join.mobile.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

class CountdownHandler extends Handler {
    final AlarmReceiver owner;
    final OrderListObject.OrderInfo orderInfo;

    CountdownHandler(AlarmReceiver owner, OrderListObject.OrderInfo orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        // Starting from 30, the first tick shows 29s and the thirtieth reaches 0 and launches
        // playback; clamping keeps an extra message from going below zero.
        owner.remainingSeconds--;
        owner.remainingSeconds = Math.max(0, owner.remainingSeconds);
        if (owner.remainingSeconds == 0) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
            owner.countdownHandler.removeMessages(0);
            Intent intent = new Intent(owner.context,VideoView_TV.class);
            intent.putExtra("channelid", orderInfo.getChnl_id());
            intent.putExtra("type", 1);
            // NEW_TASK is required because the receiver's context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action_param", 7);
            owner.context.startActivity(intent);
            return;
        } else {
            if (owner.countdownText != null) {
                owner.countdownText.setText(owner.remainingSeconds + "s");
            }
            owner.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
        super.handleMessage(msg);
    }
}
