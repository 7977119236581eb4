/*
 * When the local media player reaches the end of playback, tells the owning VideoView_Local
 * through onPlayEnded, passing true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class LocalPlayCompletionListener implements IMediaPlayer.OnCompletionListener {

    final VideoView_Local videoView;

    LocalPlayCompletionListener(VideoView_Local videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        videoView.onPlayEnded(true);
    }
}
