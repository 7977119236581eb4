/*
 * Handles the JSON reply for one page of the fragment's favorites. A non-empty list runs
 * checkNetwork, fills favoriteAdapter (replacing it on page 1, appending on later pages) and
 * advances pageIndex. On page 1, an error shows empty view 0, an empty list shows 2 and a null
 * reply shows 1. Later pages call setStateFailed or setStateNoData instead.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.FavoriteListObject;

import java.util.List;

class FavoriteListResponseListener implements JSONApiHelper.StringResponseListener {
    final ChannelViewPagerFragment fragment;

    FavoriteListResponseListener(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String content) {
        // A reply that arrives after the fragment has left its activity is dropped without
        // touching views or state.
        if (this.fragment.getActivity() == null) {
            return;
        }
        if (content != null) {
            FavoriteListObject reponseData = (FavoriteListObject)(new GsonBuilder()).create().fromJson(content, FavoriteListObject.class);
            int ret = reponseData.getRet();
            if (ret != 0) {
                if (this.fragment.pageIndex == 1) {
                    this.fragment.showEmptyView(0);
                } else {
                    this.fragment.setStateFailed();
                }
            } else if (reponseData.getFavoriteList() == null || reponseData.getFavoriteList() != null && reponseData.getFavoriteList().size() == 0) {
                if (this.fragment.pageIndex == 1) {
                    fragment.showEmptyView(2);
                } else {
                    this.fragment.setStateFailed();
                }
            } else {
                this.fragment.checkNetwork();
                List programList = reponseData.getFavoriteList();
                // Fewer than 20 favorites sets loading, which ChannelScrollListener2 checks before
                // it requests another page.
                if (programList.size() < 20) {
                    this.fragment.loading = true;
                }
                Log.d("jdoe", "mProgramList.size():" + programList.size());
                // loaded forces one clear of the adapter before the new page is added, whatever
                // the page number.
                if (this.fragment.loaded) {
                    this.fragment.favoriteAdapter.clear();
                    this.fragment.loaded = false;
                }
                if (this.fragment.pageIndex == 1) {
                    this.fragment.favoriteAdapter.clear();
                    this.fragment.favoriteAdapter.setData(programList);
                } else {
                    this.fragment.favoriteAdapter.addAll(programList);
                    this.fragment.favoriteAdapter.notifyDataSetChanged();
                }
                this.fragment.pageIndex = this.fragment.pageIndex + 1;
                // loading is true here only after a short page, which leads to setStateFailed; a
                // full page gets setStateLoading.
                if (this.fragment.loading) {
                    this.fragment.setStateFailed();
                } else {
                    this.fragment.setStateLoading();
                }
                return;
            }
        } else if (this.fragment.pageIndex == 1) {
            fragment.showEmptyView(1);
        } else {
            this.fragment.setStateNoData();
        }
        // Every failure path ends here. Setting loading blocks further scroll loads until a
        // refresh or reload click clears it.
        this.fragment.loading = true;
    }
}
