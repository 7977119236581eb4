/*
 * Starts local playback once the player is prepared and resumes from the saved pause point.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoView_Local videoView;

    VideoPreparedListener(VideoView_Local videoView_Local) {
        this.videoView = videoView_Local;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onPrepared(IMediaPlayer mediaPlayer) {
        this.videoView.videoSurface.start();
        if (this.videoView.pausePosition > 0) {
            // pausePosition is multiplied by 1000 before seekTo, so 42 becomes 42000.
            this.videoView.videoSurface.seekTo(this.videoView.pausePosition * 1000);
        }
        // Cleared after use so a later prepare event does not seek again.
        this.videoView.pausePosition = 0;
    }
}
