// Stand-in for ExoPlayer v1's PlayerControl (not served): the MediaPlayerControl-style view of an
// ExoPlayer (positions in ms, unknown duration as 0).
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

public class PlayerControl {
    private final ExoPlayer player;

    public PlayerControl(ExoPlayer player) {
        this.player = player;
    }

    public void start() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public int getDuration() {
        long duration = player.getDuration();
        return duration < 0 ? 0 : (int) duration;
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }
}
