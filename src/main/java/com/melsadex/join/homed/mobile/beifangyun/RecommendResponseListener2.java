/*
 * Turns a recommendation API response into at most five list entries for HomeRecommendFragment1. A
 * null response or a nonzero ret adds a status tab for the given list and page, and a successful
 * parse is filtered and passed to refreshData. listView and page are fixed at construction, so
 * each request reports into the list and page that issued it.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.response.RecommendData1;
import com.melsadex.join.homed.widget.HFreeListView;

import java.util.ArrayList;
import java.util.List;

class RecommendResponseListener2 implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final HFreeListView listView;
    final int page;

    RecommendResponseListener2(HomeRecommendFragment1 fragment, HFreeListView listView, int page) {
        this.fragment = fragment;
        this.listView = listView;
        this.page = page;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            fragment.checkNetworkToast();
            // A new Gson instance parses each response, and the response must be valid JSON for
            // RecommendData1.
            RecommendData1 data = new GsonBuilder().create().fromJson(
                    response, RecommendData1.class);
            if (data.getRet() == 0) {
                List<RecommendData.RecommendInfo> lRecommendInfos = data
                        .getRecommend_list();
                ShowConfig.filterRecommend(lRecommendInfos);
                // The null check comes after filterRecommend, so an absent list still reaches
                // refreshData as an empty list.
                if (lRecommendInfos == null)
                    lRecommendInfos = new ArrayList<>();

                // Caps the rows at five: 8 entries become subList(0, 5), a view backed by the
                // original list, while 3 entries pass through unchanged.
                fragment.refreshData(listView, lRecommendInfos.size() > 5 ? lRecommendInfos
                        .subList(0, 5) : lRecommendInfos, null,
                        page);
                // Returning here skips the loadingGif.setHide call that both failure branches
                // reach.
                return;
            } else {
                fragment.addStatusTab(0, listView, page);
            }
        } else {
            fragment.addStatusTab(2,
                    listView, page);
        }
        fragment.loadingGif.setHide();
    }
}
