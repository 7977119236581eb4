/*
 * Passes the switch result to the owner's listener on the handler's thread: message 1 calls open
 * and any other what calls close.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;

class SwitchHandler extends Handler { // 通知监听器开关已打开或关闭
    final SlideSwitch owner;

    SwitchHandler(SlideSwitch owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.listener.open();
        } else {
            owner.listener.close();
        }
    };
}
