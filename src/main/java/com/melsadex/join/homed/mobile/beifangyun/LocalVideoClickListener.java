/*
 * Ends local video playback when the view is clicked, by calling onPlayEnded(false) on the
 * VideoView_Local given at construction.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class LocalVideoClickListener implements View.OnClickListener {
	final VideoView_Local videoView;

	LocalVideoClickListener(VideoView_Local 	videoView){
		this.videoView = videoView;
	}

	@Override
    public void onClick(View v)
    {
		videoView.onPlayEnded(false);
    }
}
