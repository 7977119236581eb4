/*
 * Picks up the scrolling-text ad for the recommend page and then builds the layout. Only the first
 * ad is checked. When its type is 2, its text and the ad itself are stored on the fragment, where
 * AdClickHandler reads the ad on click. Otherwise the earlier marquee values stay in place.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import base.app.common.log.Logger;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.protocol.a7.ServiceHelper;

import java.util.List;

class FlyAdCallback implements ServiceHelper.Callback<AdListResp> {
    final RecommendPageFragment fragment;
    final List programs;

    FlyAdCallback(RecommendPageFragment fragment, List programs){
        this.fragment = fragment;
        this.programs = programs;
    }

    @Override
    public void onResponse(boolean isSuccess, AdListResp resp) {
        if (resp != null && resp.list != null && resp.list.size() > 0) {
            AdListResp.AdItem ad = resp.list.get(0);

            if (ad.type == 2) {
                fragment.marqueeText = ad.fly;
                fragment.marqueeAd = ad;
            }
        }

        Logger.debug(fragment.simpleName, "fly content: "+ fragment.marqueeText);
        fragment.buildLayout(programs);
    }
}
