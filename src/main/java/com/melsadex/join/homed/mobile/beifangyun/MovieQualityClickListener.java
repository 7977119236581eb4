package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieQualityClickListener implements View.OnClickListener {
    final VideoView_Movie movie;
    MovieQualityClickListener(VideoView_Movie v) {movie = v;}
    @Override
    public void onClick(View v) {
        if (movie.qualityPopup != null && movie.qualityPopup.isShowing()) {
            movie.qualityPopup.dismiss();
        }
        // Picking the current rate only closes the popup.
        if (movie.rate.equals(v.getTag().toString())) return;
        // Position in seconds, saved along with the old rate before currentRate changes.
        movie.savedPosition = movie.videoPlayer.getCurrentPosition() / 1000L;
        movie.previousPosition = movie.savedPosition;
        movie.previousRate = movie.rate;
        movie.rate = v.getTag().toString();
        movie.updateRateView();
        // playType 3 fetches the movie URL; every other type fetches the trailer URL.
        if (movie.contentType == 3) {
            movie.getMovieUrl(false, true);
        } else {
            movie.getTrailerUrl(false, true);
        }
        // Only rates other than "normal" are logged.
        if (!movie.rate.equals("normal")) {
            movie.sendAdLog(12, movie.rate);
        }
    }
}
