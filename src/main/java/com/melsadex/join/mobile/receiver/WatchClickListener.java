/*
 * Starts playback of the reminder's channel as soon as the watch button is tapped, with the same
 * extras the countdown uses when it runs out.
 */
package com.melsadex.join.mobile.receiver;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

class WatchClickListener implements View.OnClickListener {
    final AlarmReceiver owner;
    final OrderListObject.OrderInfo orderInfo;

    WatchClickListener(AlarmReceiver owner, OrderListObject.OrderInfo orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    public void onClick(View v) {
        // The countdown is cancelled first so it cannot launch playback a second time.
        owner.countdownHandler.removeMessages(0);
        Intent intent = new Intent(owner.context,VideoView_TV.class);
        intent.putExtra("channelid", orderInfo.getChnl_id());
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("action_param", 7);
        owner.context.startActivity(intent);
        owner.dialog.dismiss();
    }
}
