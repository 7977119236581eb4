package com.melsadex.join.homed.mobile.beifangyun.widget.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Reads the accelerometer and reports the orientation the device is held in once gravity points
 * clearly along one screen axis; each orientation is reported once until it changes.
 */
public class OrientationListener implements SensorEventListener {
    private static final float THRESHOLD = 7f;
    private final OrientationCallback callback;
    private int last = -1;

    public OrientationListener(OrientationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1];
        int now;
        if (y > THRESHOLD) now = 0;
        else if (x > THRESHOLD) now = 1;
        else if (x < -THRESHOLD) now = 2;
        else if (y < -THRESHOLD) now = 3;
        else return;
        if (now == last || callback == null) return;
        last = now;
        switch (now) {
            case 0: callback.onPortrait(); break;
            case 1: callback.onLandscape(); break;
            case 2: callback.onReverseLandscape(); break;
            default: callback.onReversePortrait(); break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
