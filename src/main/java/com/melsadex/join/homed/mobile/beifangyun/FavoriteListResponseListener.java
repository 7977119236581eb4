/*
 * Parses the favorites JSON from JSONApiHelper into a FavoriteListObject and passes it to the
 * owning FavoriteListFragment. A null response stops after the loading gif is hidden. A missing or
 * empty list shows the empty view. Otherwise the list replaces fragment.itemList, is filtered by
 * ShowConfig.filterFavorites and is redrawn by reloadItems.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;

class FavoriteListResponseListener implements JSONApiHelper.StringResponseListener {
    final FavoriteListFragment fragment;

    FavoriteListResponseListener(FavoriteListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String resp)
    {
        // The gif is hidden before the null check, so it goes away even when no response text
        // arrived.
        fragment.gifView.setHide();

        if (resp == null)
            return;
        
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();

        FavoriteListObject obj = gson.fromJson(resp, FavoriteListObject.class);
        if (obj == null || obj.getFavoriteList() == null || obj.getFavoriteList().size() <= 0) {
            fragment.showEmptyView();
            return;
        }

        fragment.itemList = obj.getFavoriteList();
        ShowConfig.filterFavorites(fragment.itemList);
        fragment.reloadItems();

    }
};
