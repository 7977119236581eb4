/*
 * Receives live TV player events and turns them into state changes on VideoView_TV: channel
 * switches, entering time-shift through replayFrom, returning to live, favorite toggling and
 * failure counting. Playback restarts follow one order. The surface is stopped, startPlayback(19,
 * null, 7) is reported, playType and the channel fields are updated, channel info is reloaded, and
 * playback starts again with code 1.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PlayerCallback;
import com.melsadex.join.homed.util.NetworkUtils;

/**
 * Player callbacks for live TV. playType 4 is the time-shift mode set by replayFrom.
 */
class TvPlayerEventListener implements PlayerCallback {
    final VideoView_TV tv;

    TvPlayerEventListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onReturnToLive() {
        if (NetworkUtils.getNetworkType(tv) == 0) {
            // Resumes only when the network type is 0 and the player is in time-shift.
            if (tv.playType == 4) {
                tv.resumeByType();
            }
        }
    }

    @Override
    public void onSourceChanged(String source) {

    }

    @Override
    public void onChannelSwitch(String title, String id, String productid) {
        tv.videoSurface.stopPlayback();
        tv.startPlayback(19, null, 7);
        tv.needRefresh = true;
        // The new channel is loaded and started as live only in play types 1, 4 and 5; other types
        // just stop and report.
        if (tv.playType == 1
                || tv.playType == 4
                || tv.playType == 5) {
            tv.playType = 1;
            tv.channelId = id;
            tv.loadChannelInfo(true, tv.channelId);
            tv.extraParam = title;
            tv.startPlayback(1, "5", 0);
        }
    }

    @Override
    public void onFullscreenChanged(boolean full) {

    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // Leaving time-shift clears autoPlay, returns to type 1 and shows a caught-up-with-live
        // toast before playLive. Type 1 reloads the event list first, and any other type returns
        // without calling playLive.
        if (tv.playType == 4) {
            tv.autoPlay = false;
            tv.playType = 1;
            tv.playerHelper.showToast("追上直播");
        } else if (tv.playType != 1) {
            return;
        } else {
            tv.loadEventList();
        }
        tv.playLive();
    }

    @Override
    public void replayFrom(final long time) {
        if (tv.channelDetail.getIs_tstv() == 1
                && tv.currentEvent != null) {
            tv.videoSurface.stopPlayback();
            tv.startPlayback(19, null, 7);
            // All time-shift fields are set before loadChannelInfo and startPlayback run.
            tv.playType = 4;
            tv.playToken = tv.channelDetail.getPlay_token();
            tv.isEventPlayback = true;
            tv.playUrl = tv.tstvUrl;
            // Stored as decimal text; for example, 1500 becomes "1500".
            tv.seekTime = "" + time;
            System.out.println("timetiem00000tiem     " + time);
            tv.loadChannelInfo(false, tv.channelId);
            tv.startPlayback(1, "", 0);
            tv.playerHelper.showToast("正在切换到时移，请稍后...");
        } else {
            tv.showTipDialog("本频道不支持时移播放！");
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void onFavoriteToggle() {
        // The endpoint follows isDarkTheme, and FavoriteToggleResponseListener flips that flag on
        // success, so repeated calls alternate between set and cancel.
        String url = AppSettings.slaveUrl;
        if (!tv.isDarkTheme) {
            url += "favorite/set?accesstoken=";
        } else {
            url += "favorite/cancel?accesstoken=";
        }
        url += AppSettings.accessToken + "&id=" + tv.channelId;
        JSONApiHelper.callJSONAPI(tv,
                JSONApiHelper.CallbackType.NoCache, url, null, new FavoriteToggleResponseListener(this));
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onRetry() {
        tv.showPortraitPlayer();
    }

    @Override
    public void onFailureCount() {
        // Counts failures in pairs: going from 0 to 1 does nothing, while going from 1 to 2 hides
        // the loading fragment and resets the count to 0, so every second failure hides it.
        tv.rotationState++;
        if (tv.rotationState == 2) {
            tv.hideLoadingFragment();
            tv.rotationState = 0;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFullScreenClick() {
        // The controller's full-screen button turns the player between portrait and full screen.
        new PlayerToggleClickListener(tv).onClick(null);
    }

    @Override
    public void onBackClick() {
        // The controller's back button in full screen: as the device's back.
        tv.onBackPressed();
    }
}
