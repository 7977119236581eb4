/*
 * Task that dismisses the movie's quality popup when run; the popup must already exist.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class MovieDismissPopupRunnable implements Runnable {
    final VideoView_Movie movie;

    MovieDismissPopupRunnable(VideoView_Movie movie) {this.movie = movie;}
    @Override
    public void run() {
        movie.qualityPopup.dismiss();
    }
}
