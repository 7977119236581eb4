/*
 * Maps the hide slide switch to requests for one channel. Opening the switch shows the hide
 * container and builds a cancel_hide URL, and closing it hides the container and builds a set_hide
 * URL; both pass the result to the fragment's fetchChannelInfo. Members get their user id
 * appended. Before sending, open checks the channel's is_hide value and may refuse, which resets
 * the switch and container and replaces the URL with an empty string.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class ChannelHideSwitchListener implements SlideSwitch.SlideSwitchListener {
    final ChannelSetFragment channelSetFragment;

    ChannelHideSwitchListener(ChannelSetFragment fragment) {
        channelSetFragment = fragment;
    }

    @Override
    public void open() {
        channelSetFragment.hideContainer.setVisibility(View.VISIBLE);
        String param = AppSettings.slaveUrl
                + "media/channel/cancel_hide?accesstoken="
                + AppSettings.accessToken
                + "&chnlid="
                + channelSetFragment.channelItem.getChnl_id();
        // Members are refused when is_hide is 1 or 3, and any other value adds their userid.
        // Non-members are refused only when is_hide is 2 and isSuperUser is 0; otherwise they send
        // the URL with no userid.
        if (channelSetFragment.isMember) {
            // The channel was hidden by the member, so it cannot be shown again from here
            if (channelSetFragment.channelItem.getIs_hide() == 1 || channelSetFragment.channelItem.getIs_hide() == 3) {
                channelSetFragment.showMessageDialog("成员已对其隐藏，无法取消！");
                // The switch is set back to off and the container hidden again, so the UI matches
                // the refused request.
                channelSetFragment.hideSwitch.setState(false);
                channelSetFragment.hideContainer.setVisibility(View.INVISIBLE);
                param = "";
            } else {
                param = param + "&userid=" + channelSetFragment.userId;
            }
        } else {
            // The channel was hidden by the administrator and the current user is not one
            if (channelSetFragment.channelItem.getIs_hide() == 2
                    && AppSettings.isSuperUser == 0) {
                channelSetFragment.showMessageDialog("管理员已对其隐藏，无法取消！");
                channelSetFragment.hideSwitch.setState(false);
                channelSetFragment.hideContainer.setVisibility(View.INVISIBLE);
                param = "";
            }
        }

        // Reached on every path, so a refused request still calls fetchChannelInfo, with the empty
        // string.
        channelSetFragment.fetchChannelInfo(param);
    }

    @Override
    public void close() {
        channelSetFragment.hideContainer.setVisibility(View.INVISIBLE);
        String param = AppSettings.slaveUrl
                + "media/channel/set_hide?accesstoken="
                + AppSettings.accessToken
                + "&chnlid="
                + channelSetFragment.channelItem.getChnl_id();
        // Close never refuses; only members get the userid parameter.
        if (channelSetFragment.isMember) {
            param += "&userid=" + channelSetFragment.userId;
        }

        channelSetFragment.fetchChannelInfo(param);
    }
}
