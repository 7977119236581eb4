/*
 * Stores the first recommend list from the TV player's recommend reply. When the recommend adapter
 * exists, it restarts at index 0 and shows the subset that pickRecommendSubset returns.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.RecommendData;

class RecommendListResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_TV tv;

    RecommendListResponseListener(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            RecommendData data = new GsonBuilder().create().fromJson(response, RecommendData.class);
            // A reply without a recommend list leaves recommendInfos and the adapter untouched.
            if (data.getRecommendList() == null) {
                return;
            }

            this.tv.recommendInfos = data.getListByIndex(0);
            if (this.tv.recommendAdapter != null) {
                // The index is reset before pickRecommendSubset runs, so that call sees 0.
                this.tv.recommendIndex = 0;
                this.tv.recommendAdapter.setItems(this.tv.pickRecommendSubset());
            }
        }

    }
}
