/*
 * When the monitor player reaches the end of its stream, shows a short "playback finished" toast
 * and closes the monitor activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class PlayCompletionListener implements IMediaPlayer.OnCompletionListener {
    final MonitorPlayActivity activity;

    PlayCompletionListener(MonitorPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        Toast.makeText(activity, "播放完成", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
