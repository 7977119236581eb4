/*
 * Click listener that holds a TV video view but takes no action when clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class EmptyTvClickListener implements View.OnClickListener {
    final VideoView_TV videoView;

    EmptyTvClickListener(VideoView_TV videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
