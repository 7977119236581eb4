package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieControlCloseListener implements View.OnClickListener {
	final VideoView_Movie movie;
	
	MovieControlCloseListener(VideoView_Movie movie) {
		this.movie = movie;
	}

	@Override
	public void onClick(View v) {
		// The controls are hidden first, then ad state 7 is reported to the movie view.
		movie.mediaControl.hide();
		movie.onAdStateChanged(7);
	}
}
