package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;

/**
 * Keeps the play count shown on a launched item fresh: refresh() asks the server again (channel
 * info for a live channel, type 1, else series info) and SeriesTimesListener/ChannelTimesListener
 * write the count into the view and tell the listener when the request ends.
 */
public class MarqueeView {

    public interface MarqueeListener {
        void onDismiss();
    }

    final TextView view;
    final String id;
    final int type;
    MarqueeListener listener;
    Object request;
    String currentUrl = "";

    public MarqueeView(TextView view, String id, int type, MarqueeListener listener) {
        this.view = view;
        this.id = id;
        this.type = type;
        this.listener = listener;
    }

    public void refresh() {
        if (request != null || id == null || id.length() == 0) return;
        if (type == 1) {
            currentUrl = AppSettings.slaveUrl + "media/channel/get_info";
            ChannelTimesListener l = new ChannelTimesListener(this, view);
            request = l;
            HomedApi.getInstance().getChannelInfo(id, l);
        } else {
            currentUrl = AppSettings.slaveUrl + "media/series/get_info";
            SeriesTimesListener l = new SeriesTimesListener(this, view);
            request = l;
            HomedApi.getInstance().getSeriesInfo(id, 1, 1, l);
        }
    }
}
