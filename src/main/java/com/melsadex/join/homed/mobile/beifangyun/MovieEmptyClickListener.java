/*
 * Click handler with an empty body, so clicks on the view it is attached to have no effect.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MovieEmptyClickListener implements View.OnClickListener {
	final VideoView_Movie movie;
	
	MovieEmptyClickListener(VideoView_Movie movie) {
		this.movie = movie;
	}

	@Override
	public void onClick(View v) {
		
	}
}
