package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PlayerMediaController controller;

    BackClickListener(PlayerMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Portrait hands back to the player callback. Any other mode acts as the system back,
        // which needs the root view's context to be an Activity.
        if (controller.layoutMode == PlayerMediaController.LAYOUT_PORTRAIT) {
            controller.playerCallback.onBackClick();
        } else {
            ((Activity)controller.rootView.getContext()).onBackPressed();
        }
    }
}
