package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.OrientationWatcher;

class PlayerStateListener implements OrientationWatcher.OrientationCallback {
    final VideoView_Movie movie;
    PlayerStateListener(VideoView_Movie movie) { this.movie = movie; }

    /**
     * Changes orientation only when the current value differs, avoiding a redundant setOrientation
     * call.
     */
    @Override
    public void onShowControls() {
        if (movie.orientation != 0) {
            movie.setOrientation(0);
        }
    }

    @Override
    public void onHideControls() {
        if (movie.orientation != 8) {
            movie.setOrientation(8);
        }
    }

    /**
     * Intentionally empty; seeking does not affect orientation.
     */
    @Override
    public void onSeekChanged() { /* no-op */ }

    /**
     * Toggling play returns to portrait unless orientation is already 1.
     */
    @Override
    public void onPlayToggle() {
        if (movie.orientation != 1) {
            movie.switchToPortrait();
        }
    }
}
