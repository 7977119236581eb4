/*
 * On click, sends a media/channel/move request for the fragment's current channel, with index
 * always 0, through fetchChannelInfo.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.AppSettings;

class ChannelMoveClickListener implements View.OnClickListener {
    final ChannelSetFragment fragment;

    ChannelMoveClickListener(ChannelSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String url = AppSettings.slaveUrl + "media/channel/move?accesstoken=" + AppSettings.accessToken + "&chnlid=" + fragment.channelItem.getChnl_id() + "&index=0";
        fragment.fetchChannelInfo(url);
    }
}
