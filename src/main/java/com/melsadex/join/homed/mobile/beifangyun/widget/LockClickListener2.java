/*
 * Toggles the controller's screen lock. Unlocking shows the unlock glyph and shows the controls;
 * locking shows the lock glyph and hides them.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class LockClickListener2 implements View.OnClickListener {
    final VideoController controller;

    LockClickListener2(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.locked) {
            System.out.println("mLockListener,locking==true");
            controller.locked = false;
            // The button shows the glyph of the state just entered.
            controller.lockButton.setText(controller.context.getResources().getString(R.string.ic_unlock));
            controller.show();
        } else {
            System.out.println("mLockListener,locking==false");
            controller.locked = true;
            controller.lockButton.setText(controller.context.getResources().getString(R.string.ic_lock));
            controller.hide();
        }
    }
}
