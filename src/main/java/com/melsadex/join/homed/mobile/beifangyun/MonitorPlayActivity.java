/*
 * Plays a monitor channel full screen: onCreate reads the "channelid" extra, finds the
 * VideoSurface and requests the channel's details from the server without caching, with
 * MonitorPlayResponseListener handling the reply. The prepared, error and completion listeners are
 * created once with the activity and attached to the surface on each onResume.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.mediaplayer.IMediaPlayer;
import com.melsadex.join.mediaplayer.VideoSurface;

public class MonitorPlayActivity extends BaseActivity {
    VideoSurface videoSurface;
    String channelId;
    String channelName;

    IMediaPlayer.OnPreparedListener preparedListener = new MonitorPreparedListener(
            this);
    IMediaPlayer.OnErrorListener errorListener = new MonitorPlayErrorListener(
            this);
    IMediaPlayer.OnCompletionListener completionListener = new PlayCompletionListener(
            this);

    final void loadChannelInfo() {
        // The URL joins the slave server address with the access token and channel id as query
        // parameters; a null channel id is appended as the text "null".
        String url = AppSettings.slaveUrl
                + "monitor/channel/get_info?accesstoken="
                + AppSettings.accessToken + "&chnlid=" + channelId;
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null,
                new MonitorPlayResponseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_monitor_play);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("channelid");
        videoSurface = (VideoSurface) findViewById(R.id.videoSurface);
        loadChannelInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login state of zero or below triggers back navigation.
        if (AppSettings.loginState <= 0) {
            onBackPressed();
        }
        videoSurface.setOnPreparedListener(preparedListener);
        videoSurface.setOnErrorListener(errorListener);
        videoSurface.setOnCompletionListener(completionListener);
    }
}
