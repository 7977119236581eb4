package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationCallback;

class PlayerStateListener implements OrientationCallback {
    final VideoView_Movie movie;
    PlayerStateListener(VideoView_Movie movie) { this.movie = movie; }

    /**
     * Changes orientation only when the current value differs, avoiding a redundant enterFullscreen
     * call.
     */
    @Override
    public void onLandscape() {
        if (movie.screenMode != 0) {
            movie.enterFullscreen(0);
        }
    }

    @Override
    public void onReverseLandscape() {
        if (movie.screenMode != 8) {
            movie.enterFullscreen(8);
        }
    }

    /**
     * Intentionally empty; reverse portrait keeps the current layout.
     */
    @Override
    public void onReversePortrait() { /* no-op */ }

    /**
     * Portrait returns to the portrait layout unless screenMode is already 1.
     */
    @Override
    public void onPortrait() {
        if (movie.screenMode != 1) {
            movie.showPortraitPlayer();
        }
    }
}
