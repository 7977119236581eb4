/*
 * Toggles the controller's lock. Unlocking shows the controls and locking hides them, and the lock
 * button text changes with the state. While locked, show only brings back the lock button and its
 * hide timer.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class LockClickListener implements View.OnClickListener {
        final MediaControllerView controller;

        LockClickListener(MediaControllerView controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            if (controller.locked) {
                System.out.println("mLockListener,locking==true");
                controller.locked = false;
                controller.lockButton.setText("丟");
                controller.show();
            } else {
                System.out.println("mLockListener,locking==false");
                controller.locked = true;
                controller.lockButton.setText("丞");
                controller.hide();
            }
        }
    }
