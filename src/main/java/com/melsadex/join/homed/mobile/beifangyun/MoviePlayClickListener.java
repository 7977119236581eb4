package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MoviePlayClickListener implements View.OnClickListener {
    final VideoView_Movie movieView;

    MoviePlayClickListener(VideoView_Movie movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onClick(View v) {
    	// The flag is set first, so refreshViews() builds the simple-mode list.
    	movieView.isSimpleMode = true;
    	movieView.refreshViews();
    }
}
