package com.melsadex.join.homed.mobile.beifangyun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsadex.join.homed.util.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final VideoView_Movie movie;
    NetworkChangeReceiver(VideoView_Movie movie) { this.movie = movie; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored, and pendingDelay (the last network type) is left
        // unchanged for them.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            int currentNetType = NetworkUtils.getNetworkType(context);
            if (networkInfo == null || !networkInfo.isConnected()) {
                // hasPendingLoad is set only if playback was running, so a video the user paused
                // is not resumed on reconnect.
                if (movie.videoPlayer != null && movie.videoPlayer.isPlaying())
                    movie.hasPendingLoad = true;
                movie.doPause();
            } else {
                if (networkInfo.isConnected()) {
                    // A network-caused pause always resumes. Otherwise shouldResumeOnNetType
                    // decides from the old and new network types.
                    if (movie.hasPendingLoad) {
                        movie.resetPlayerView();
                        movie.hasPendingLoad = false;
                    } else if (movie.shouldResumeOnNetType(currentNetType, movie.pendingDelay)) {
                        movie.resetPlayerView();
                        movie.hasPendingLoad = false;
                    }
                }
            }
            // Recorded after every connectivity broadcast, so the next comparison uses this
            // event's type.
            movie.pendingDelay = currentNetType;
        }
    }
}
