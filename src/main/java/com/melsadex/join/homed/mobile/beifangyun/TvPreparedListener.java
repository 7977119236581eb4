/*
 * Runs once the TV view's player is prepared: it reports the enter, hides the loading screen,
 * starts playback, restores a position where one applies, and shows the controller. Replay (type
 * 4) seeks to seekTime seconds after the program start, taken either from the stream's start time
 * or from the view's startTime string. Type 5 resumes from pausedPosition seconds and then resets
 * it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mediaplayer.IMediaPlayer;

class TvPreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoView_TV tvView;

    TvPreparedListener(VideoView_TV tvView) {
        this.tvView = tvView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        tvView.reportEnter();
        tvView.hideLoadingFragment();
        tvView.videoSurface.start();
        if (tvView.playType == 4
                && !TextUtils.isEmpty(tvView.seekTime)) {
            long seekTo = Long.parseLong(tvView.seekTime) * 1000
                    + tvView.videoSurface.getStartTime();
            System.out.println("seekto---" + TimeUtils.formatTime(seekTo / 1000));
            // The stream's start time is used when it is non-zero, or when startTime is empty or
            // "0"; for example, seekTime "60" with a start of 1000000 ms seeks to 1060000 ms if
            // that is before the end time.
            if (tvView.videoSurface.getStartTime() != 0
                    || TextUtils.isEmpty(tvView.startTime)
                    || tvView.startTime.equals("0")) {
                if (seekTo < tvView.videoSurface.getEndTime()) {
                    tvView.videoSurface.seekTo(Long.parseLong(tvView.seekTime)
                            * 1000 + tvView.videoSurface.getStartTime());
                }
            } else {
                System.out.println("seekto---"
                        + TimeUtils.formatTime(Long.parseLong(tvView.seekTime)
                        + Long.parseLong(tvView.startTime)));
                // Here startTime and endTime are seconds, so the sum is multiplied by 1000; a
                // target at or past the end is not sought.
                long target = (Long.parseLong(tvView.seekTime) + Long.parseLong(tvView.startTime)) * 1000;
                if (target < Long.parseLong(tvView.endTime) * 1000) {
                    tvView.videoSurface.seekTo(target);
                }
            }
        }
        if (tvView.playType == 5) {
            if (tvView.pausedPosition > 0) {
                tvView.videoSurface
                        .seekTo(tvView.pausedPosition * 1000);
            }
            // Reset so that a later prepare does not seek to the old position again.
            tvView.pausedPosition = 0;
        }
        tvView.mediaController.show();
    }
}
