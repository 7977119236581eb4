/*
 * Handles media player errors during monitor playback by choosing a reaction from the extra code:
 * most codes show a message, stop playback and close the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.mediaplayer.IMediaPlayer;

class MonitorPlayErrorListener implements IMediaPlayer.OnErrorListener {
    final MonitorPlayActivity activity;

    MonitorPlayErrorListener(MonitorPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (extra == 404)
            ToastUtils.show(activity, "播放失败");
        else if (extra == 401)
            Toast.makeText(activity, "鉴权失败", Toast.LENGTH_SHORT).show();
        else if (extra == 2222) {
            // For extra 2222 the activity stays open: channel info is reloaded instead of stopping
            // playback, and the error is reported as handled.
            activity.loadChannelInfo();
            return true;
        } else
            Toast.makeText(activity, "播放异常：" + extra, Toast.LENGTH_SHORT).show();
        // Reached for every code except 2222, including 404 and 401 after their messages.
        activity.videoSurface.stopPlayback();
        activity.finish();
        return true;
    }
}
