package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class AdErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoView_Movie videoView;

    AdErrorListener(VideoView_Movie videoView) {
        super();
        this.videoView = videoView;
    }

    /**
     * Reports the error as handled after telling the user that the ad failed; as for an ad with no
     * address, the next ad or the content follows.
     */
    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        Toast.makeText(videoView, "广告播放出错", Toast.LENGTH_LONG).show();
        videoView.onAdCompleted();
        return true;
    }

}
