/*
 * Handles the back button on the video controls. In portrait layout it calls the player callback's
 * onBackClick; in any other layout it triggers the hosting activity's back press, so the root
 * view's context must be an Activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoController controller;

    BackClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.layoutMode == VideoController.LAYOUT_PORTRAIT) {
            controller.playerCallback.onBackClick();
        } else {
            ((Activity)controller.rootView.getContext()).onBackPressed();
        }
    }
}
