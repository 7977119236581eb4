/*
 * Maps device orientation changes to the player layout. Landscape and reverse landscape switch to
 * fullscreen in that orientation, portrait returns to the portrait player, and reverse portrait
 * does nothing. Each switch is skipped when the view's orientation already matches, so repeated
 * sensor callbacks do not redo the layout.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.pm.ActivityInfo;

import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationCallback;

class VideoTvControllerListener
        implements OrientationCallback {

    final VideoView_TV videoTvView;

    VideoTvControllerListener(
            VideoView_TV tv) {
        videoTvView = tv;
    }

    @Override
    public void onLandscape() {
        if (videoTvView.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            videoTvView.showFullscreenPlayer(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onReverseLandscape() {
        if (videoTvView.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            videoTvView.showFullscreenPlayer(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    @Override
    public void onReversePortrait() {
    }

    @Override
    public void onPortrait() {
        if (videoTvView.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            videoTvView.showPortraitPlayer();
    }
}
