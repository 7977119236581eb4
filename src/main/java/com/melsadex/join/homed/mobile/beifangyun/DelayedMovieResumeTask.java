package com.melsadex.join.homed.mobile.beifangyun;

/**
 * Delayed task that re-enables player interaction.
 */
class DelayedMovieResumeTask implements Runnable {
    final PushToDeviceCallback outer;

    DelayedMovieResumeTask(PushToDeviceCallback outer) {
        this.outer = outer;
    }

    /**
     * Posted 3000 ms after push-to-device turns interaction off; it turns interaction back on for
     * the same movie.
     */
    @Override
    public void run() {
        this.outer.outer.movie.setPlayerInteractive(true);
    }
}
