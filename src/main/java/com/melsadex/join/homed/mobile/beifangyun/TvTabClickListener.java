/*
 * Switches the TV player's rate to the clicked tab's tag and restarts playback at that rate.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class TvTabClickListener implements View.OnClickListener {
    final VideoView_TV tv;

    TvTabClickListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onClick(View view) {
        if (tv.ratePopup != null && tv.ratePopup.isShowing()) {
            tv.ratePopup.dismiss();
        }
        // Clicking the rate already in use does nothing beyond closing the popup.
        if (tv.rate.equals(view.getTag().toString())) {
            return;
        }
        // play types: 1 live, 4 look-back, 5 offline
        if (tv.playType == 4) {
            // Before the reload, look-back saves its current play time and offline saves its
            // position in seconds.
            tv.seekTime = tv.getCurrentPlayTime();
        }
        if (tv.playType == 5) {
            tv.pausedPosition = tv.videoSurface.getCurrentPosition() / 1000L;
        }
        tv.rate = view.getTag().toString();
        tv.refreshRateButton();
        // Live play restarts, look-back reloads the channel info and offline reloads the event
        // info.
        if (tv.playType == 1) {
            tv.playLive();
        } else if (tv.playType == 4) {
            tv.loadChannelInfo(false, tv.channelId);
        } else if (tv.playType == 5) {
            tv.loadEventInfo(false);
        }
    }
}
