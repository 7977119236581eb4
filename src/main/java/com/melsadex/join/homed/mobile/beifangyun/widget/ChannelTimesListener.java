/*
 * Handles a channel detail reply by showing its formatted times count in the given text view. It
 * then clears the owning marquee's pending request and URL and tells the marquee's listener to
 * dismiss.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;

class ChannelTimesListener implements JSONApiHelper.StringResponseListener {
    final MarqueeView owner;
    final TextView view;
    ChannelTimesListener(MarqueeView owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }
    @Override
    public void onResponse(String response) {
        if (response != null) {
            ChannelDetail channelDetail = JsonUtils.fromJson(response, ChannelDetail.class);
            if (channelDetail != null && channelDetail.getRet() == 0 && view != null) {
                view.setText(AppUtils.formatCount(channelDetail.getTimes()));
            }
        }
        // This reset runs whether the reply was null, failed to parse or had a nonzero ret.
        owner.request = null;
        owner.currentUrl = "";
        if (owner.listener != null)
            owner.listener.onDismiss();
    }
}
