// Stand-in for ExoPlayer v1's PlayerControl (not served): the MediaPlayerControl-style view of the
// stand-in DemoPlayer (positions in ms, unknown duration as 0).
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.demo.player.DemoPlayer;

public class PlayerControl {
    private final DemoPlayer player;

    public PlayerControl(DemoPlayer player) {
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
