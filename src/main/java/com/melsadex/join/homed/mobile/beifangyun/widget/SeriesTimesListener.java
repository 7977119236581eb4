/*
 * Parses a series info reply and shows its formatted times count in the text view. It then clears
 * the owning marquee's pending request and URL and calls the dismiss listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;

class SeriesTimesListener implements JSONApiHelper.StringResponseListener {

    final MarqueeView owner;
    final TextView view;

    SeriesTimesListener(MarqueeView owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new Gson();
            SeriesInfoListObject info = gson.fromJson(response, SeriesInfoListObject.class);
            if (info.getRet() == 0 && view != null) {
                view.setText(AppUtils.formatCount(info.getTimes()));
            }
        }
        // Also runs for a null reply, so the marquee ends with no request and an empty URL in
        // either case.
        owner.request = null;
        owner.currentUrl = "";
        if (owner.listener != null)
            owner.listener.onDismiss();
    }
}
