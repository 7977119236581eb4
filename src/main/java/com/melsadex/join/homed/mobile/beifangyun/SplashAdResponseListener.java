/*
 * Stores the splash ads from a non-empty reply, sizes adEndTimes to the ad count and calls showAd
 * for each index in order. The outcome depends only on the list, not on the success flag; an empty
 * or null reply changes nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.protocol.a7.ServiceHelper;

class SplashAdResponseListener implements ServiceHelper.Callback<AdListResp> {

    final SplashActivity activity;
    SplashAdResponseListener(SplashActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(boolean success, AdListResp adListResp) {
        if (adListResp != null && adListResp.list != null && adListResp.list.size() > 0) {
            activity.ads = adListResp.list;

            activity.adEndTimes = new int[activity.ads.size()];
            //show ad
            for (int i = 0; i < activity.ads.size(); ++i) {
                activity.showAd(i);
            }
        }
    }
}
