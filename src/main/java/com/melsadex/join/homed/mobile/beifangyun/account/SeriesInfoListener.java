/*
 * Handles the series info reply for one search result shown in RemoteResultFragment. Gson maps the
 * JSON, and only when series_num is above 1 does the result list switch to the series adapter,
 * reusing the existing one or creating it. The keyword bar is then reset to the search keyword
 * followed by the item's name. A null reply or a series_num of 1 or less leaves the fragment
 * unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

class SeriesInfoListener implements JSONApiHelper.StringResponseListener {
    final RemoteResultFragment fragment;
    final SearchListObject.SearchProgItem item;

    SeriesInfoListener(RemoteResultFragment fragment, SearchListObject.SearchProgItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(String json) {
        if (json != null) {
            Gson gson = new GsonBuilder().create();
            SeriesInfoListObject seriesInfoListObject = gson.fromJson(json, SeriesInfoListObject.class);
            if (seriesInfoListObject != null && seriesInfoListObject.getSeries_num() > 1) {
                if (fragment.seriesAdapter != null) {
                    // An existing adapter is updated in place: columns are set from the item's
                    // type before the new video list is loaded.
                    fragment.seriesAdapter.setColumns(item.getType());
                    fragment.seriesAdapter.setData(seriesInfoListObject.getVideo_list());
                } else {
                    // SeriesInfoAdapter is an inner class of RemoteResultFragment, so it is
                    // created through the fragment instance.
                    fragment.seriesAdapter = fragment.new SeriesInfoAdapter(fragment.getActivity(),
                            seriesInfoListObject.getVideo_list(), item.getType());
                }
                fragment.resultList.setAdapter(fragment.seriesAdapter);
                // keywords is cleared and refilled with exactly two entries, the fragment's
                // keyword and this item's name, before the keyword adapter receives it.
                fragment.keywords.clear();
                fragment.keywords.add(fragment.keyword);
                fragment.keywords.add(item.getName());
                fragment.keywordAdapter.setItems(fragment.keywords);
            }
        }
    }
}
