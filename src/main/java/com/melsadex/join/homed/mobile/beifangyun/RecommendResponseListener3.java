/*
 * Loads search recommendations. The response is parsed into RecommendData, the first list is taken
 * and passed through ShowConfig.filterRecommend, and the list then replaces the fragment's
 * recommend adapter contents. A null response or a null recommend list leaves the adapter
 * untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class RecommendResponseListener3 implements JSONApiHelper.StringResponseListener {
    final SearchInputFragment2 fragment;

    RecommendResponseListener3(SearchInputFragment2 inputFragment2) {
        fragment = inputFragment2;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            RecommendData recommendData = gson.fromJson(response, RecommendData.class);
            if (recommendData.getRecommendList() != null) {
                // Only list 0 is used, even if the response holds several. The filter gets the
                // list before the adapter does.
                List<RecommendData.RecommendInfo> recommendLists = recommendData.getListByIndex(0);
                ShowConfig.filterRecommend(recommendLists);
                fragment.recommendAdapter.replaceItems(recommendLists);
            }
        }
    }
}
