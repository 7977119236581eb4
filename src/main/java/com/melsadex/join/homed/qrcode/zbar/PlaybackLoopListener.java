package com.melsadex.join.homed.qrcode.zbar;

import android.media.MediaPlayer;

class PlaybackLoopListener implements MediaPlayer.OnCompletionListener {
    private NewQRZbarActivity activity;

    PlaybackLoopListener(NewQRZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinds to position zero when playback completes.
        mediaPlayer.seekTo(0);
    }
}
