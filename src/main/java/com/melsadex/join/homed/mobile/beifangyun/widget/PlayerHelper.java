package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Prompts for the live player screen: showToast at the bottom, showTip centred over the video.
 */
public class PlayerHelper {
    private final Activity activity;

    public PlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showTip(String message) {
        Toast t = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
