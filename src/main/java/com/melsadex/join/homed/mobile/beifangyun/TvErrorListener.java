/*
 * Handles player errors for the TV view. The exit is reported first, and then the (what, extra)
 * pair picks a recovery. 5225/2222 during live play reloads the channel, and 5225/404 moves replay
 * back to live or else prompts login or shows a failure toast. Any other pair is shown as a toast
 * containing both codes.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.widget.Toast;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.mediaplayer.IMediaPlayer;

class TvErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoView_TV tvView;

    TvErrorListener(VideoView_TV tvView) {
        this.tvView = tvView;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.i(VideoView_TV.TAG, "OnErrorListener,out:  "
                + String.valueOf(tvView.autoPlay));
        tvView.reportExit();
        if (what == 5225 && extra == 2222
                && tvView.playType == 1) {
            // Decoder crashed during live playback: reopen the channel.
            System.out.println("解码器已崩溃,播放器将重新打开，请稍后。。。");
            tvView.videoSurface.stopPlayback();
            // The prepared and error listeners are attached again after stopPlayback, before the
            // channel info is reloaded.
            tvView.videoSurface
                    .setOnPreparedListener(tvView.preparedListener);
            tvView.videoSurface
                    .setOnErrorListener(tvView.errorListener);
            tvView.loadChannelInfo(false, tvView.channelId);
        } else if (what == 5225 && extra == 404) {
            if (tvView.playType == 4) {
                tvView.autoPlay = false;
                tvView.playType = 1;
                Log.i(VideoView_TV.TAG, "追上直播");
                tvView.playLive();
            } else {
                // A loginState of 0 or below shows the remind fragment; for example, a 404 on live
                // play while logged out asks for login rather than toasting.
                if (AppSettings.loginState <= 0) {
                    tvView.showRemindFragment(1);
                } else ToastUtils.show(tvView, "播放失败");
            }
        } else {
            Toast.makeText(tvView, "播放异常【" + what + ":" + extra + "】",
                    Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
