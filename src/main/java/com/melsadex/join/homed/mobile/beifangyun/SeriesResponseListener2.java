/*
 * Stores the parsed episode list in the fragment's seriesList and only then calls refreshCount, so
 * the count is taken from the new list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchSeriesData;

/**
 * The series' episodes for the news download calendar: stored, then counted and drawn.
 */
class SeriesResponseListener2 implements JSONApiHelper.StringResponseListener {
    final DownloadNewsFragment fragment;

    SeriesResponseListener2(DownloadNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The header is hidden first, so it disappears even when the reply is null or unusable.
        fragment.headerView.setVisibility(View.GONE);
        if (response == null) return;
        SearchSeriesData data = new GsonBuilder().create().fromJson(response, SearchSeriesData.class);
        // A reply without a list keeps the previous seriesList and the counts drawn from it.
        if (data != null && data.getList() != null) {
            fragment.seriesList = data.getList();
            fragment.refreshCount();
        }
    }
}
