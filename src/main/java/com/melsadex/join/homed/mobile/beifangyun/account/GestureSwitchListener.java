/*
 * Ties a slide switch to the gesture fragment's preview image. Opening the switch shows the image,
 * and closing hides it with GONE, so it also gives up its layout space.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class GestureSwitchListener implements SlideSwitch.SlideSwitchListener {
    final GestureControlFragment fragment;
    GestureSwitchListener(GestureControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void open() {
        fragment.previewImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        fragment.previewImage.setVisibility(View.GONE);
    }
}
