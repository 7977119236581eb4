/*
 * Callbacks from the video view's controls and menus to their host, covering series picks,
 * favourites, sharing, channel switching, seeking, pausing, trial-viewing end, ads and loading
 * state.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

public interface MoreListener {
    void onSeriesItemClick(String videoid, String seriesid, String series_name);
    void onFavoriteClick();
    void onDetailClick();
    void onOfflineClick();
    void onRecomendClick();
    void onShareClick();
    void onChannelSwitch(boolean isNext);
    void goTSPlay(long ets);
    void onSeek(boolean isFast);
    void onNextClick(boolean bClickNext);
    void onTryWatchEnd();
    void onPause();
    void onScreenChanged();
    void onCloseSeekHelpFragment();
    void onPlayAd(String url);
    void onStartLoading();
    void onStopLoading();
}
