/*
 * Every method has an empty default body, so an implementer overrides only the events it handles.
 * Because none of the methods is abstract, the interface is not functional and cannot be
 * implemented by a lambda.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

/**
 * Events from the player screens' controllers and panels to the player activity. Each activity
 * handles the events its screen has; the rest do nothing.
 */
public interface PlayerCallback {
    default void play(String name, String id, String seriesId) {}
    default void onChannelSwitch(String name, String id, String productId) {}
    default void onFirstOptionSelected() {}
    default void onSecondOptionSelected() {}
    default void onThirdOptionSelected() {}
    default void onHelpDismissed() {}
    default void onSeek(boolean forward) {}
    default void replayFrom(long time) {}
    default void onBufferingStart() {}
    default void onBufferingEnd() {}
    default void onReturnToLive() {}
    default void onSourceChanged(String source) {}
    default void onFullscreenChanged(boolean full) {}
    default void onPlayStateChanged(boolean playing) {}
    default void onSeekComplete() {}
    default void onPlayStart() {}
    default void onPlayComplete() {}
    /**
     * This overload is separate from the no-argument onPlayComplete. Overriding one does not route
     * calls of the other to it, so an implementer that wants both must override both.
     */
    default void onPlayComplete(boolean isAdBefore) {}
    default void onFavoriteToggle() {}
    default void onAdStart() {}
    default void onRetry() {}
    default void onFailureCount() {}
    default void onPause() {}
    default void onControlToggle() {}
    default void onTryWatchEnd() {}
    default void onMoreClick() {}
    default void onMiddleAd(String adId) {}
    default void onProgress(long time) {}
    default void onErrorRetry() {}
    default void onPlayInfoLoaded(String result, String playUrl, String priceInfo) {}
    default void onAdToggle(boolean enabled) {}
    default void onListClick() {}
    default void onFullScreenClick() {}
    default void onBackClick() {}
}
