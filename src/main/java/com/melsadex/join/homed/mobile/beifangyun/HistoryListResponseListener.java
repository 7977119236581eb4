/*
 * Turns the history-list reply into fragment state. It hides the loading view first, parses the
 * JSON with Gson, passes the items to ShowConfig.filterHistory and stores them on the fragment. It
 * then either fills the adapter and shows the list, or shows the empty view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.HistoryListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class HistoryListResponseListener implements JSONApiHelper.StringResponseListener {
    final HistoryListFragment fragment;
    HistoryListResponseListener(HistoryListFragment fragment) {this.fragment = fragment;}
    @Override
    public void onResponse(String response) {
        fragment.loadingView.setHide();
        if (response != null) {
            Gson gson = new GsonBuilder().create();
            HistoryListObject history = gson.fromJson(response, HistoryListObject.class);
            if (history != null && history.getHistoryList() != null) {
                List<HistoryListObject.HistoryListItem> items = history.getHistoryList();
                ShowConfig.filterHistory(items);
                fragment.items = items;
                if (fragment.items != null && fragment.items.size() > 0) {
                    fragment.adapter.replaceItems(fragment.items);
                    fragment.showList();
                    return;
                }
            }
            // Reached when Gson yields no object or list, or the list is empty after filtering; a
            // null response skips both views.
            fragment.showEmpty();
        }
    }
}
