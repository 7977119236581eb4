package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationCallback;

class PlayerStateListener implements OrientationCallback {
    final VideoView_Movie movie;
    PlayerStateListener(VideoView_Movie movie) { this.movie = movie; }

    /**
     * Changes orientation only when the current value differs, avoiding a redundant setOrientation
     * call.
     */
    @Override
    public void onLandscape() {
        if (movie.orientation != 0) {
            movie.setOrientation(0);
        }
    }

    @Override
    public void onReverseLandscape() {
        if (movie.orientation != 8) {
            movie.setOrientation(8);
        }
    }

    /**
     * Intentionally empty; reverse portrait keeps the current layout.
     */
    @Override
    public void onReversePortrait() { /* no-op */ }

    /**
     * Portrait returns to the portrait layout unless orientation is already 1.
     */
    @Override
    public void onPortrait() {
        if (movie.orientation != 1) {
            movie.switchToPortrait();
        }
    }
}
