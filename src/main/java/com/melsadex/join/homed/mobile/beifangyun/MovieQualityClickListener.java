package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieQualityClickListener implements View.OnClickListener {
    final VideoView_Movie movie;
    MovieQualityClickListener(VideoView_Movie movie) {this.movie = movie;}
    @Override
    public void onClick(View v) {
        if (movie.qualityPopup != null && movie.qualityPopup.isShowing()) {
            movie.qualityPopup.dismiss();
        }
        // Picking the current rate only closes the popup.
        if (movie.rate.equals(v.getTag().toString())) return;
        // Position in seconds, saved along with the old rate before rate changes.
        movie.savedPosition = movie.videoPlayer.getCurrentPosition() / 1000L;
        movie.previousPosition = movie.savedPosition;
        movie.previousRate = movie.rate;
        movie.rate = v.getTag().toString();
        movie.updateRateButton();
        // contentType 3 refetches the event info; every other type the video info.
        if (movie.contentType == 3) {
            movie.requestEventInfo(false, true);
        } else {
            movie.requestVideoInfo(false, true);
        }
        // Only rates other than "normal" are reported, once the info has arrived.
        if (!movie.rate.equals("normal")) {
            movie.setPendingAction(12, movie.rate);
        }
    }
}
