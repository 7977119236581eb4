package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoController controller;

    PlayClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // A click advances to the next item through onPlayComplete(false) rather than toggling playback.
        controller.playerCallback.onPlayComplete(false);
    }
}
