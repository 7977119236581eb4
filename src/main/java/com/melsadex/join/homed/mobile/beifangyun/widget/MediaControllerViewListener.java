package com.melsadex.join.homed.mobile.beifangyun.widget;

/**
 * Implemented by the player screen's root view (R.id.fl_main): told when the controls' back button is pressed.
 */
public interface MediaControllerViewListener {
    void backEvent();
}
