/*
 * Turns the favourite slide switch on a channel settings screen into server requests. Open builds
 * a favorite/set URL and close builds a favorite/cancel URL, each with the global access token and
 * the fragment's channel id, and both pass the URL to the fragment's fetchChannelInfo.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class ChannelFavoriteSwitchListener implements SlideSwitch.SlideSwitchListener {
    final ChannelSetFragment channelSetFragment;

    ChannelFavoriteSwitchListener(ChannelSetFragment fragment) {
        channelSetFragment = fragment;
    }

    @Override
    public void open() {
        // The URL is built again on every toggle, so the current token and channel are used.
        String param = AppSettings.slaveUrl + "favorite/set?accesstoken="
                + AppSettings.accessToken + "&id="
                + channelSetFragment.channelItem.getChnl_id();

        channelSetFragment.fetchChannelInfo(param);
    }

    @Override
    public void close() {
        String param = AppSettings.slaveUrl + "favorite/cancel?accesstoken="
                + AppSettings.accessToken + "&id="
                + channelSetFragment.channelItem.getChnl_id();

        channelSetFragment.fetchChannelInfo(param);
    }
}
