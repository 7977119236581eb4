/*
 * Handles the region-list reply for the region picker. It parses the reply into RegionObject,
 * stores the regions on the activity, and opens the picker with their names, preselecting the
 * region whose id is saved in preferences. Whatever the outcome, it clears the activity's loaded
 * flag, which ToggleClickListener sets to block repeated requests.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

class RegionLoadListener implements JSONApiHelper.StringResponseListener {
    final GamesDetailActivity activity;
    final TextView textView;
    final ActivityType activityType;

    RegionLoadListener(GamesDetailActivity activity, TextView textView, ActivityType activityType) {
        this.activity = activity;
        this.textView = textView;
        this.activityType = activityType;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.i(activity.TAG, "getregion: " + response);
            final Gson gson = new GsonBuilder()
                    .create();

            RegionObject regionObj = gson.fromJson(response, RegionObject.class);

            if (regionObj.code == 0) {
                activity.regions = regionObj.data;

                if (activity.regions != null && activity.regions.size() > 0) {
                    List<String> regionList = new ArrayList<>();
                    // selectIndex stays 0 when no id is saved or none matches; a saved id equal to
                    // the third region's id gives 2.
                    int selectIndex = 0, index = 0;
                    String selectId = activity.prefs.getString(GamesDetailActivity.regionIdKey, "");

                    for (RegionObject.Region region : activity.regions) {
                        regionList.add(region.name);
                        if (!TextUtils.isEmpty(selectId) && selectId.equals(region.id)) {
                            selectIndex = index;
                        }
                        index++;
                    }

                    activity.showRegionPicker(activity.regions, regionList, selectIndex, textView, activityType);
                }
            }
        }

        // This runs for null and failed replies too, so the picker button works again after any
        // response.
        activity.loaded = false;
    }
}
