/*
 * Handles the reply to an ad list request for the recommend fragment by showing or hiding a
 * container, an image switcher and an ad icon together. The three views always get the same
 * visibility, and they are shown only when the reply parsed and its first entry has a non-empty
 * ad_url.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;
import com.melsadex.join.protocol.a7.ServiceHelper;

class AdListCallback3 implements ServiceHelper.Callback<AdListResp> {
    final HomeRecommendFragment1 fragment;
    final View container;
    final AdImageSwitcher switcher;
    final ImageView adIcon;

    AdListCallback3(HomeRecommendFragment1 fragment, View container, AdImageSwitcher switcher,
                   ImageView adIcon) {
        super();
        this.fragment = fragment;
        this.container = container;
        this.switcher = switcher;
        this.adIcon = adIcon;
    }

    @Override
    public void onResponse(boolean success, AdListResp data) {
        // A failed request, a null parse result, a null or empty list and a blank first ad_url all
        // end with the three views gone. Entries after the first are not checked here.
        if (success) {
            if (data == null) {
                Log.i(HomeRecommendFragment1.LOG_TAG, "parse error");
                container.setVisibility(View.GONE);
                switcher.setVisibility(View.GONE);
                adIcon.setVisibility(View.GONE);
            } else if (data.list != null && data.list.size() > 0 && !TextUtils.isEmpty(data.list.get(0).ad_url)) {
                container.setVisibility(View.VISIBLE);
                switcher.setVisibility(View.VISIBLE);
                adIcon.setVisibility(View.VISIBLE);
                // The whole list is handed over, including any entries after the first.
                switcher.setImageUrls(data.list, 1);
            } else {
                container.setVisibility(View.GONE);
                switcher.setVisibility(View.GONE);
                adIcon.setVisibility(View.GONE);
            }
        } else {
            Log.i(HomeRecommendFragment1.LOG_TAG, "request failed");
            container.setVisibility(View.GONE);
            switcher.setVisibility(View.GONE);
            adIcon.setVisibility(View.GONE);
        }
    }
}
