/*
 * Loads the region list at start. On a successful non-empty reply, it saves the first region's id
 * and name and shows that name. It then always loads activities for whatever region id is saved.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class RegionResponseListener implements JSONApiHelper.StringResponseListener {
    final GamesDetailActivity activity;
    final TextView textView;

    RegionResponseListener(GamesDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            final Gson gson = new GsonBuilder()
                    .create();

            RegionObject regionObj = gson.fromJson(response, RegionObject.class);

            if (regionObj != null && regionObj.code == 0) {
                activity.regions = regionObj.data;

                if (activity.regions != null && activity.regions.size() > 0) {
                    // The first region replaces any region saved earlier; commit writes
                    // synchronously, so the read below sees it.
                    activity.editor.putString(GamesDetailActivity.regionIdKey, activity.regions.get(0).id);
                    activity.editor.putString(GamesDetailActivity.regionNameKey, activity.regions.get(0).name);
                    activity.editor.commit();
                    textView.setText(activity.regions.get(0).name);
                }
            }
        }

        // On a null or failed reply this uses the id saved before, or an empty string if none was
        // saved.
        String regionId = activity.prefs.getString(GamesDetailActivity.regionIdKey, "");
        activity.loadRegionActivity(regionId, activity.activityType);
    }
}
