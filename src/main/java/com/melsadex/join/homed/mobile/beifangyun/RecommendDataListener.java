/*
 * Loads one recommendation module: it parses the response, keeps only the first list, runs it
 * through the display filter and passes it to the module. Unlike RecommendResponseListener, it
 * applies no size check and no index-based trimming.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseRecommendModule;

import java.util.List;

class RecommendDataListener implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final BaseRecommendModule callback;

    RecommendDataListener(HomeRecommendFragment1 baseRecommendFragment, BaseRecommendModule callback) {
        fragment = baseRecommendFragment;
        this.callback = callback;
    }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            Gson gson = new GsonBuilder().create();
            RecommendData data = gson.fromJson(content, RecommendData.class);
            // A response without a recommend list leaves the module unchanged; a null content
            // string does the same.
            if (data.getRecommendList() != null) {
                // Index 0 is fixed, so only the first list in the response reaches the module.
                List<RecommendData.RecommendInfo> temp = data.getListByIndex(0);
                // ShowConfig.filterRecommend gets the list before the module does; its return
                // value is not used.
                ShowConfig.filterRecommend(temp);
                callback.setData(temp);
            }
        }
    }
}
