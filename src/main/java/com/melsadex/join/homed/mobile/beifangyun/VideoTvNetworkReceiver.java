/*
 * Reacts to connectivity broadcasts for the TV player. When the network drops it pauses playback
 * and records whether video was playing. On reconnect it resumes either because video was playing
 * at the drop or because shouldResumeOnReconnect approves the change from the last seen network
 * type. The current network type is stored in retryCount after every broadcast that gets a
 * ConnectivityManager.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.mediaplayer.VideoSurface;

class VideoTvNetworkReceiver
        extends BroadcastReceiver {

    final VideoView_TV videoTvView;

    VideoTvNetworkReceiver(
            VideoView_TV tv) {
        videoTvView = tv;
    }

    @Override
    public void onReceive(Context context,
            Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return;
        }
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();

        int type = NetworkUtils.getNetworkType(context);
        if (netInfo == null || !netInfo.isAvailable()) {
            VideoSurface surface = videoTvView.videoSurface;
            if (surface != null
                    && surface.isPlaying()) {
                // Set only if playback was active at the drop; on the next reconnect this flag
                // alone makes playback resume without the shouldResumeOnReconnect check.
                videoTvView.hasFinishedPlay = true;
            }
            videoTvView.pausePlayback();
        } else {
            if (!videoTvView.hasFinishedPlay) {
                // retryCount still holds the previous broadcast's network type here, because it is
                // overwritten only at the end.
                if (videoTvView.shouldResumeOnReconnect(type,
                                videoTvView.retryCount)) {
                    videoTvView.resumePlayback();
                    videoTvView.hasFinishedPlay = false;
                }
            } else {
                videoTvView.resumePlayback();
                videoTvView.hasFinishedPlay = false;
            }
        }
        videoTvView.retryCount = type;
    }

}
