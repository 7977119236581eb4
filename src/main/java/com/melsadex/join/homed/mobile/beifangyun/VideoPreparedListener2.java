/*
 * When a player reports it is prepared, moves the video player to any saved position, clears that
 * position, starts the ad player and schedules UI message 0 one second later.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class VideoPreparedListener2 implements IMediaPlayer.OnPreparedListener {
    final VideoView_Movie videoView;

    VideoPreparedListener2(VideoView_Movie videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        if (videoView.savedPosition != 0) {
            // savedPosition is multiplied by 1000 before seekTo, so 90 becomes 90000. It is zeroed
            // afterwards, so a later prepare does not seek again.
            videoView.videoPlayer.seekTo(videoView.savedPosition * 1000l);
        }
        videoView.savedPosition=0;
        videoView.adPlayer.start();
        videoView.uiHandler.sendEmptyMessageDelayed(0, 1000l);
    }

}
