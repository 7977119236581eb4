/*
 * Parses a rank list reply with Gson and filters the items through ShowConfig.filterTopList. It
 * then posts a RankListAdapterThread to the list view so the adapter is set on the UI thread. A
 * parsed reply with a missing or empty list hides the view.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.ListView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TopListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

import java.util.List;

class RankListResponseListener implements JSONApiHelper.StringResponseListener {
    final RankListActivity activity;
    final ListView listView;
    final int position;
    final TypeListObject.TypeChildren children;

    RankListResponseListener(RankListActivity activity, ListView listView, int position, TypeListObject.TypeChildren children) {
        this.activity = activity;
        this.listView = listView;
        this.position = position;
        this.children = children;
    }

    @Override
    public void onResponse(String response) {
        // A null reply changes nothing, so the view and any earlier adapter stay as they are.
        if (response != null) {
            TopListObject topList = new GsonBuilder().create().fromJson(response, TopListObject.class);
            if (topList != null && topList.getList() != null && topList.getList().size() > 0) {
                List list = topList.getList();
                // The same list object is passed to the filter and then posted, so only changes
                // the filter makes to that list reach the adapter. The emptiness check ran before
                // filtering.
                ShowConfig.filterTopList(list);
                this.listView.post(new RankListAdapterThread(this, list));
            } else {
                this.listView.setVisibility(View.GONE);
            }

        }
    }
}
