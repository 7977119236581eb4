package com.melsadex.join.mediaplayer;

import android.view.View;

/**
 * A controller overlay attached to a VideoSurface: the surface hands it the player and forwards
 * buffering and info events.
 */
public interface MediaControllerCallback {
    void setMediaPlayer(MediaPlayerControl player);

    void setEnabled(boolean enabled);

    void setLoadingView(View loadingView);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void onBuffering(int percent);

    void onInfo(int what, int extra);
}
