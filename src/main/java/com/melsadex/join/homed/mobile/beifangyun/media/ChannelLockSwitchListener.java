/*
 * Sends a lock request for the fragment's current channel when the switch opens and a lock/cancel
 * request when it closes, both through fetchChannelInfo.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class ChannelLockSwitchListener implements SlideSwitch.SlideSwitchListener {
    final ChannelSetFragment fragment;
    ChannelLockSwitchListener(ChannelSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void open() {
        // The request is built only for a member; when isMember is false the URL is an empty
        // string, and isMember must not be null because it is unboxed.
        String url = fragment.isMember.booleanValue()?AppSettings.slaveUrl +
                "lock/set?accesstoken=" +
                AppSettings.accessToken +
                "&userid=" +
                fragment.userId +
                "&id=" +
                fragment.channelItem.getChnl_id()
                :"";
        fragment.fetchChannelInfo(url);
    }

    @Override
    public void close() {
        String url = fragment.isMember.booleanValue()?
                AppSettings.slaveUrl + "lock/cancel?accesstoken=" + AppSettings.accessToken +
                "&userid=" + fragment.userId + "&id=" +
                fragment.channelItem.getChnl_id()
                :"";
        fragment.fetchChannelInfo(url);
    }
}
