/*
 * Handles a click on the marquee ad by switching the home tabs to a column. It reads the ad that
 * FlyAdCallback stored on the fragment, not the clicked item, and acts only when that ad's url is
 * a column id.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.mobile.application.MobileApplication;

class AdClickHandler implements com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener<AdListResp.AdItem> {
    final RecommendPageFragment fragment;

    AdClickHandler(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int index, AdListResp.AdItem adItem) {
        if (fragment.marqueeAd != null) {
            // Only an all-digit url is treated as a type id: "25" looks up type 25, while a web
            // link or an empty url leaves the click without effect.
            if (!TextUtils.isEmpty(fragment.marqueeAd.url) && TextUtils.isDigitsOnly(fragment.marqueeAd.url)) {
                TypeListObject.TypeChildren child = MobileApplication.findById(Integer.parseInt(fragment.marqueeAd.url.trim()));

                if (child != null) {
                    if (fragment.callback != null) {
                        fragment.callback.onTypeChanged(0, child.getId());
                        return;
                    }
                }
            }
        }
    }
}
