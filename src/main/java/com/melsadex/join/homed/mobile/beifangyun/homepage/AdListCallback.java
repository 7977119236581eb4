/*
 * Shows the banner ads from an ad-list response. A ServiceHelper callback receives the success
 * flag and the parsed AdListResp, then hands the list to AdBannerAdapter only when it looks
 * usable.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.text.TextUtils;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.AdBannerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.protocol.a7.ServiceHelper;

class AdListCallback implements ServiceHelper.Callback<AdListResp> {
    AdListCallback(ProgramPageFragment outer, AdBannerAdapter adapter) {
        fragment = outer;
        this.adapter = adapter;
    }

     final ProgramPageFragment fragment;
     final AdBannerAdapter adapter;

    @Override
    public void onResponse(boolean success, AdListResp resp) {
        // A failed call or a null response only logs an error. A successful response with an empty
        // list logs nothing and leaves the adapter unchanged.
        if (success && resp != null) {

            // Only the first entry's ad_url is checked. A non-empty list whose first ad has a
            // blank URL is dropped whole, and the banner keeps its previous ads.
            if (resp.list != null && resp.list.size() > 0 && !TextUtils.isEmpty(resp.list.get(0).ad_url)) {
                adapter.setAds(resp.list);
            }
        } else {
            LogUtils.error("getRecommendAdByLabel  error");
        }
    }
}
