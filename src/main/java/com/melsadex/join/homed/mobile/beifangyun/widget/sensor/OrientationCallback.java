package com.melsadex.join.homed.mobile.beifangyun.widget.sensor;

/**
 * Told by OrientationListener each time the device settles in another orientation.
 */
public interface OrientationCallback {
    void onLandscape();

    void onReverseLandscape();

    void onReversePortrait();

    void onPortrait();
}
