package com.melsadex.join.homed.mobile.beifangyun;

/**
 * Delayed task that re-enables the collect (push) button.
 */
class DelayedMovieResumeTask implements Runnable {
    final PushToDeviceCallback outer;

    DelayedMovieResumeTask(PushToDeviceCallback outer) {
        this.outer = outer;
    }

    /**
     * Posted 3000 ms after push-to-device turns the button off; it turns it back on for
     * the same movie.
     */
    @Override
    public void run() {
        this.outer.outer.movie.setCollectEnabled(true);
    }
}
