package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieControlCloseListener implements View.OnClickListener {
	final VideoView_Movie movie;
	
	MovieControlCloseListener(VideoView_Movie movie) {
		this.movie = movie;
	}

	@Override
	public void onClick(View v) {
		// The controls are hidden first, then dialog type 7 is shown.
		movie.playerController.hide();
		movie.showFragment(7);
	}
}
