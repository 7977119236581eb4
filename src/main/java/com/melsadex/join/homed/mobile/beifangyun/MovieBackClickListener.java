/*
 * Back control in the movie player view: the click runs the VideoView_Movie's own onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieBackClickListener implements View.OnClickListener {
    final VideoView_Movie movie;

    MovieBackClickListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        movie.onBackPressed();
    }
}
