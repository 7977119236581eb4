/*
 * Parses a recommendation reply, filters the first list through ShowConfig and gives at most three
 * entries to the movie page's recommend adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class RecommendResponseListener5
        implements JSONApiHelper.StringResponseListener {

    final VideoView_Movie movieView;

    RecommendResponseListener5(
            VideoView_Movie movie) {
        movieView = movie;
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            return;
        }
        Gson gson = new GsonBuilder().create();
        RecommendData rollObject = gson.fromJson(response,
                RecommendData.class);
        // A reply without a recommend list leaves the adapter unchanged.
        if (rollObject.getRecommendList() == null) {
            return;
        }
        List<RecommendData.RecommendInfo> allInfo = rollObject
                .getListByIndex(0);
        // Filtering runs before the cut, so the three kept are the first three that pass the
        // filter.
        ShowConfig.filterRecommend(allInfo);
        // Example: five filtered entries pass as a subList view of the first three; a list of
        // three or fewer, or a null list, passes unchanged.
        List<RecommendData.RecommendInfo> backData = allInfo == null
                || allInfo.size() <= 3 ?
                allInfo : allInfo.subList(0, 3);
        movieView.recommendAdapter.setRecommends(backData);
    }

}
