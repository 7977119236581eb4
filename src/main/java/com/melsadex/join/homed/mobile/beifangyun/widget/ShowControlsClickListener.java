/*
 * Toggles playback, then shows the controls with a 3000 ms timeout.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {
    final VideoController controller;

    ShowControlsClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.togglePlayback();
        controller.show(3000);
    }
}
