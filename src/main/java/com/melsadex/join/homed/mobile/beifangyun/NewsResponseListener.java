/*
 * Parses the recommend response with Gson, takes the list at index 0, lets
 * ShowConfig.filterRecommend work on it, and hands it to the activity's recommendAdapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

/**
 * Fills the "相关推荐" rows of a news page from the first recommend list, after filtering.
 */
class NewsResponseListener implements JSONApiHelper.StringResponseListener {
    final ReadNewsActivity activity;

    NewsResponseListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // A null response, a failed parse or a missing recommendList leaves the rows as they were.
        if (response == null) return;
        RecommendData data = new GsonBuilder().create().fromJson(response, RecommendData.class);
        if (data == null || data.getRecommendList() == null) return;
        List<RecommendData.RecommendInfo> list = data.getListByIndex(0);
        ShowConfig.filterRecommend(list);
        // Both a null list and an adapter not yet set are skipped.
        if (list != null && activity.recommendAdapter != null)
            activity.recommendAdapter.updateItems(list);
    }
}
