package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoController controller;

    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The full-screen button: the player turns between portrait and full screen.
        controller.playerCallback.onFullScreenClick();
    }
}
