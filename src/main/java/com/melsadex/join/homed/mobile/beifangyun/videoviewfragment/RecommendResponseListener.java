/*
 * Parses a recommendation response and shows its first list in the fragment's pager.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.RecommendData;

import java.util.List;

class RecommendResponseListener implements JSONApiHelper.StringResponseListener {
    final RecomendFragment fragment;
    RecommendResponseListener(RecomendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String jsonString) {
        // A null response, an unparsable response, or an empty first list leaves the pager
        // unchanged.
        if (jsonString == null) return;
        RecommendData data = JsonUtils.fromJson(jsonString, RecommendData.class);
        if (data == null) return;
        List<RecommendData.RecommendInfo> list = data.getListByIndex(0);
        if (list == null || list.size() <= 0) return;
        // The first response creates and sets the adapter. Later ones only replace its items, so
        // the same adapter stays on the pager.
        if (fragment.pagerAdapter == null) {
            fragment.pagerAdapter = fragment.new RecommendPagerAdapter(list);
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
        } else {
            fragment.pagerAdapter.setItems(list);
        }
    }
}
