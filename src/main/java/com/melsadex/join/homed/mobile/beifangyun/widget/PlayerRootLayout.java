package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The local player screen's root view (R.id.fl_main), which MediaControllerView tells of its back
 * button: the screen is left as by the device's back key.
 */
public class PlayerRootLayout extends LinearLayout implements MediaControllerViewListener {

    public PlayerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void backEvent() {
        ((Activity) getContext()).onBackPressed();
    }
}
