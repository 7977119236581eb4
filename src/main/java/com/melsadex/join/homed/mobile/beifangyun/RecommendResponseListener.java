/*
 * Loads one recommendation module from a response, like RecommendDataListener, but it only passes
 * on non-empty lists and trims the head of the list for the module at index 10.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.widget.category.BaseRecommendModule;

import java.util.List;

class RecommendResponseListener implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    /**
     * Position of the module on the recommend page; only the value 10 changes what is delivered.
     */
    final int index;
    final BaseRecommendModule callback;

    RecommendResponseListener(HomeRecommendFragment1 baseRecommendFragment, int index, BaseRecommendModule callback) {
        fragment = baseRecommendFragment; this.index = index; this.callback = callback;
    }

    @Override
    public void onResponse(String content) {
        if (content != null) {
            Gson gson = new GsonBuilder().create();
            RecommendData data = gson.fromJson(content, RecommendData.class);
            if (data.getRecommendList() != null) {
                List<RecommendData.RecommendInfo> temp = data.getListByIndex(0);
                ShowConfig.filterRecommend(temp);
                // A null or empty list after filtering leaves the module's current data as it is.
                if (temp != null && temp.size() > 0) {
                    // For index 10 the first five items are skipped. For example, 8 items give the
                    // module items 5 to 7, while 5 or fewer items are all passed because the size
                    // test fails. The subList is a view backed by temp.
                    if (index == 10 && temp.size() > 5) {
                        callback.setData(temp.subList(5, temp.size()));
                    } else {
                        callback.setData(temp);
                    }
                }
            }
        }
    }
}
