package com.melsadex.join.mediaplayer;

/**
 * What a playback controller may do with the player it drives (times in ms).
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(int msec);

    int getBufferPercentage();
}
