/*
 * Video controller for the TV view whose progress tick checks whether replay has caught up with
 * live. When it has, the view switches to live mode and 0 is returned without the normal update;
 * otherwise the base controller's updateProgress runs.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.VideoController;

class TvCatchUpChecker extends VideoController {
    final VideoView_TV tvView;

    TvCatchUpChecker(VideoView_TV tvView, Context context, View rootView,
                            int style) {
        super(context, rootView, style);
        this.tvView = tvView;
    }

    // Switches from replay back to live once playback gets close enough to the current time.
    @Override
    protected int updateProgress() {
        // Catch-up needs replay (type 4), a known end time, and an absolute position no earlier
        // than lastPlayTime seconds plus two minutes before now; for example, lastPlayTime 30 puts
        // the threshold at now minus 150 seconds.
        if (tvView.playType == 4
                && tvView.videoSurface.getEndTime() != 0
                && toAbsoluteTime(tvView.videoSurface) >= System
                .currentTimeMillis()
                - tvView.lastPlayTime
                * 1000l
                - 2 * 60 * 1000) {
            // autoPlay is cleared and playType set to live before the tip is shown and playLive()
            // is called.
            tvView.autoPlay = false;
            tvView.playType = 1;
            tvView.showAutoTipDialog("追上直播");
            Log.i(TAG, "追上直播");
            tvView.playLive();
            return 0;
        }
        return super.updateProgress();
    }
}
