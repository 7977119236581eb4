/*
 * Passes one page of recommended news to the fragment's appendNewsItems. It forwards the page
 * index, the page size and the two adapters captured when the request was made.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.RecommendResponse;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ListDelegateAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.TodayNewsAdapter;

class RecommendNewsCallback implements JSONApiHelper.StringResponseListener {
    RecommendNewsCallback(RecommendPageFragment outer, int pindex, int pageSize, TodayNewsAdapter newsAdapter, ListDelegateAdapter adapter) {
        fragment = outer;
        this.pindex = pindex;
        this.pageSize = pageSize;
        this.newsAdapter = newsAdapter;
        this.adapter = adapter;
    }

     final RecommendPageFragment fragment;
     final int pindex;
     final int pageSize;
     final TodayNewsAdapter newsAdapter;
     final ListDelegateAdapter adapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            RecommendResponse object = JsonUtils.fromJson(json, RecommendResponse.class);
            // Only ret 0 reaches appendNewsItems, and the list at index 0 is passed unchecked. A
            // null or empty list therefore arrives there as-is.
            if (object != null && 0 == object.ret) {
                Logger.debug("GET DATA SUCCESS");
                fragment.appendNewsItems(object.getListByIndex(0), pindex, pageSize, newsAdapter,
                        adapter);
            }
        }
    }
}
