package com.melsadex.join.homed.mobile.beifangyun;

import android.content.res.Configuration;
import android.view.View;

class PlayerToggleClickListener implements View.OnClickListener {

    final VideoView_TV videoView;

    PlayerToggleClickListener(VideoView_TV videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        // Any non-portrait orientation, including undefined, counts as fullscreen; clicking from
        // it returns to portrait.
        if(videoView.orientation != Configuration.ORIENTATION_PORTRAIT) {
            videoView.showPortraitPlayer();
        } else {
            videoView.showFullscreenPlayer(0);
        }
    }

}
