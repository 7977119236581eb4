/*
 * Main-thread message loop for a MediaControllerView. Message 1 hides the controller. Message 2
 * refreshes the progress and posts itself again after a second while the controller is showing,
 * has a player and is not marked prepared.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
        final MediaControllerView controller;

        /**
         * Binds to the looper of the thread that creates it, which must have one.
         */
        ControlHandler(MediaControllerView controller) {
            super();

            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                controller.hide();
                removeMessages(1);
                break;
            case 2:
                controller.updateProgress();

                if (!controller.prepared && controller.showing && controller.player != null) {
                    Message insuredMsg = obtainMessage(2);
                    sendMessageDelayed(insuredMsg, 1000);
                }
                break;

            default:
                break;
            }
        }
    }
