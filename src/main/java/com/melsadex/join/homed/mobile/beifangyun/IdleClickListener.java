/*
 * Click listener bound to a VideoView_TV. Its onClick has an empty body, so a click on its view
 * runs no action.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

    final VideoView_TV videoView;

    IdleClickListener(VideoView_TV videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {

    }

}
