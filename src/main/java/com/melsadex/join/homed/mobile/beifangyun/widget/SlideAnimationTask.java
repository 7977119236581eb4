/*
 * Runs one slide of a switch toward on or off, moving the owner's position by 3 per step with a 3
 * ms sleep and redrawing each step with alpha in step with position. At the end it sets position,
 * alpha and state exactly, records the settled position, and, if a listener is set, sends message
 * 1 or 0 to the handler. The sleeps block the running thread for the whole slide.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;

class SlideAnimationTask implements Runnable {

    final boolean on; // true to open, false to close
    final SlideSwitch owner;
    final Handler handler;

    SlideAnimationTask(SlideSwitch owner, boolean setOn, Handler handler) {
        this.owner = owner;
        on = setOn;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The flag is read only here; clearing it after the loop starts does not stop the slide.
        if (owner.running == false) {
            // 结束动画标志
            return;
        }

        // 正在朝着on的状态进行滑动
        if (on) {
            while (owner.position <= owner.maxPosition) {
                // E.g. maxPosition 90 and position 30 give alpha 85.
                owner.alpha = (int) (owner.position * 255.0f / owner.maxPosition);
                owner.redraw();
                // 移动速度
                owner.position += 3;
                try {
                    Thread.sleep(3);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The loop stops up to 3 past the bound, so the end values are set exactly.
            owner.alpha = 255;
            owner.position = owner.maxPosition;
            owner.on = true;

            if (owner.listener != null) {
                // Message 1 means on; the handler forwards it to the listener.
                handler.sendEmptyMessage(1);
            }
            owner.settledPosition = owner.maxPosition;
            return;
        }

        // 正朝着off状态滑动
        while (owner.position >= owner.minPosition) {
            owner.alpha = (int) (owner.position * 255.0f / owner.maxPosition);

            owner.redraw();

            // 这里的参数是滑动速度
            owner.position -= 3;
            try {
                Thread.sleep(3);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Same exact end values for the off direction.
        owner.alpha = 0;
        owner.position = owner.minPosition;
        owner.on = false;

        if (owner.listener != null) {
            handler.sendEmptyMessage(0);
        }
        owner.settledPosition = owner.minPosition;
    }

}
