/*
 * Handles the server's favorites reply for MainActivity. It compares the first returned favorite
 * with a stored FavoriteRecord and updates that record through dbHelper. A null response or an
 * empty list leaves everything unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.FavoriteRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.dbHelper.UpdateType;
import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.util.TimeUtils;

class FavoriteSyncResponseListener implements StringResponseListener {
    final MainActivity activity;
    final FavoriteRecord favoriteRecord;

    FavoriteSyncResponseListener(MainActivity activity, FavoriteRecord favoriteRecord) {
        this.activity = activity;
        this.favoriteRecord = favoriteRecord;
    }

    @Override
    public void onResponse(String response) {
        if(response != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // The response must parse as a FavoriteListObject for the checks below to run.
            FavoriteListObject favorites = gson.fromJson(response, FavoriteListObject.class);
            if(favorites.getFavoriteList() != null && favorites.getFavoriteList().size() > 0) {
                // If the stored id equals the server's first id, only the timestamp is refreshed,
                // with flag 0.
                if(this.favoriteRecord != null && this.favoriteRecord.getId().equals(favorites.getFavoriteList().get(0).getId())) {
                    dbHelper.getInstance(this.activity).updateRecord(UpdateType.UpdateFavorite, AppSettings.userId + "", this.favoriteRecord.getId(), TimeUtils.getCurrentTime() + "", 0);
                } else {
                    // On a different first id or no stored record, the last tab view gets
                    // setDotVisible(0). The new first id is then stored with flag 1.
                    this.activity.tabViews.get(this.activity.tabViews.size() - 1).setDotVisible(0);
                    dbHelper.getInstance(this.activity).updateRecord(UpdateType.UpdateFavorite, AppSettings.userId + "", favorites.getFavoriteList().get(0).getId(), TimeUtils.getCurrentTime() + "", 1);
                }
            }
        }

    }
}
