/*
 * Handles the series list fetched for a search result and fills the series pager adapter with at
 * most five episodes, highest index first, or with a single entry when indexes are long. The reply
 * is parsed with Gson, and the first two series_idx values are compared to detect ascending order.
 * The given view is made visible when entries were trimmed and in the single-entry case, and
 * invisible otherwise. An empty or missing list only prints a message with the program name.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

import java.util.Collections;
import java.util.List;

class SearchSeriesResponseHandler implements JSONApiHelper.StringResponseListener {
    final SearchResultFragment2 fragment;
    final SearchResultFragment2.SeriesPagerAdapter callback;
    final SearchListObject.SearchProgItem item;
    final View view;

    SearchSeriesResponseHandler(SearchResultFragment2 fragment, SearchListObject.SearchProgItem item,
                                SearchResultFragment2.SeriesPagerAdapter callback, View view) {
        this.fragment = fragment;
        this.callback = callback;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        SeriesInfoListObject seriesInfo;
        if (response != null) {
            System.out.println("getdata: " + response);
            Gson gson = new GsonBuilder().create();
            seriesInfo = gson.fromJson(response, SeriesInfoListObject.class);
            List<SeriesInfoListObject.SeriesInfoListItem> items = seriesInfo.getVideo_list();

            if (items != null && items.size() > 0) {
                // Indexes of 8 or more digits: show only a single entry
                if (items.get(0).getSeries_idx().length() >= 8) {
                    if (items.size() == 1) {
                        callback.setItems(items);
                    } else {
                        // Keeps the end with the larger index: with 12345679 followed by 12345678
                        // the first item is kept, and with ascending indexes the last one is kept.
                        long times1 = Long.parseLong(items.get(0).getSeries_idx());
                        long times2 = Long.parseLong(items.get(1).getSeries_idx());
                        if (times1 > times2) {
                            callback.setItems(items.subList(0, 1));
                        } else {
                            callback.setItems(items.subList(items.size() - 1, items.size()));
                        }
                    }
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                if (items.get(0).getSeries_idx().length() >= 8) {
                    return;
                }

                // With more than five entries, an ascending list is reversed so the largest
                // indexes come first, and then the first five are kept; for example, 1..7 becomes
                // 7,6,5,4,3.
                if (items.size() > 5) {
                    long times1 = Long.parseLong(items.get(0).getSeries_idx());
                    long times2 = Long.parseLong(items.get(1).getSeries_idx());
                    if (times1 < times2) {
                        Collections.reverse(items);
                    }
                    callback.setItems(items.subList(0, 5));
                    view.setVisibility(View.VISIBLE);
                } else {
                    // Five or fewer entries are all shown, still in descending order; a single
                    // item needs no comparison.
                    if (items.size() > 1) {
                        long times1 = Long.parseLong(items.get(0).getSeries_idx());
                        long times2 = Long.parseLong(items.get(1).getSeries_idx());
                        if (times1 < times2) {
                            Collections.reverse(items);
                        }
                    }
                    callback.setItems(items);
                    // Here the whole list is shown, so the view is hidden, unlike in the trimmed
                    // cases above.
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                System.out.println("获取剧集失败+" + item.getName());
            }
        }
    }
}
