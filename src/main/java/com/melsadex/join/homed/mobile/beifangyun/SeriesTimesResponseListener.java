/*
 * Loads the play count for one search result row. The reply is parsed with Gson, the show count
 * plus a "次" suffix is written into the holder's playCount text, and the raw times value is stored
 * on the search item.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SeriesTimesResponseListener implements JSONApiHelper.StringResponseListener {
    final SearchResultFragment2.SearchResultAdapter adapter;
    final SearchResultFragment2.SearchResultAdapter.ViewHolder holder;
    final SearchListObject.SearchProgItem item;

    SeriesTimesResponseListener(SearchResultFragment2.SearchResultAdapter adapter,
                                SearchResultFragment2.SearchResultAdapter.ViewHolder holder,
                                SearchListObject.SearchProgItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            System.out.println("getdata: " + response);
            Gson gson = new GsonBuilder().create();
            SeriesInfoListObject seriesInfo = gson.fromJson(response, SeriesInfoListObject.class);
            // Gson yields null for an empty body, and in that case nothing is updated.
            if (seriesInfo == null) return;
            // The row keeps its earlier text whenever the reply is null or empty.
            holder.playCount.setText(seriesInfo.getShowTimes() + "次");
            item.setTimes(seriesInfo.getTimes());
        }
    }
}
