/*
 * If the ad switcher exists and is visible, hides it together with its close and skip icons;
 * otherwise the click does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class HideControlsClickListener implements View.OnClickListener {
    final VideoController controller;

    HideControlsClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if(controller.adSwitcher != null && controller.adSwitcher.getVisibility() == View.VISIBLE) {
            controller.adSwitcher.setVisibility(View.GONE);
            controller.adCloseIcon.setVisibility(View.GONE);
            controller.adSkipIcon.setVisibility(View.GONE);
        }
    }
}
