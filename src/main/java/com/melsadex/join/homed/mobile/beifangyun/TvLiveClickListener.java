package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * Returns a time-shifted or catch-up channel to its live stream.
 */
class TvLiveClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvLiveClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View v) {
        if (tv.playType != 1) {
            tv.playType = 1;
            tv.playLive();
        }
    }
}
