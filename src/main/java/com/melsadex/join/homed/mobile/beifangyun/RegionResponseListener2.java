/*
 * Handles the region list reply for HomeRecommendFragment1. It parses the reply with Gson, stores
 * the regions on the fragment and opens the region dialog with the saved region preselected.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;

import java.util.ArrayList;
import java.util.List;

class RegionResponseListener2 implements JSONApiHelper.StringResponseListener {
    final HomeRecommendFragment1 fragment;
    final TextView view;
    final TypeListObject.TypeChildren children;

    RegionResponseListener2(HomeRecommendFragment1 fragment, TextView view, TypeListObject.TypeChildren children) {
        this.fragment = fragment;
        this.view = view;
        this.children = children;
    }

    @Override
    public void onResponse(String json) {
        if (json != null) {
            Log.i(HomeRecommendFragment1.LOG_TAG, "getregion: " + json);
            RegionObject regionObject = new GsonBuilder().create().fromJson(json, RegionObject.class);
            // Only code 0 replaces fragment.regions. An empty list is stored, but no dialog opens.
            if (regionObject.code == 0) {
                fragment.regions = regionObject.data;
                if (fragment.regions != null && fragment.regions.size() > 0) {
                    List<String> regionNames = new ArrayList<>();
                    // The selection defaults to the first region. A saved id that matches a region
                    // moves the selection there, so a match on the third region gives index 2; if
                    // ids repeat, the last match wins.
                    int selectedRegionIndex = 0;
                    String savedRegionId = fragment.prefs.getString(HomeRecommendFragment1.REGION_ID_KEY, "");
                    int index = 0;
                    for (RegionObject.Region region : fragment.regions) {
                        regionNames.add(region.name);
                        if (!TextUtils.isEmpty(savedRegionId) && savedRegionId.equals(region.id)) {
                            selectedRegionIndex = index;
                        }
                        index++;
                    }
                    fragment.showRegionDialog(fragment.regions, regionNames, selectedRegionIndex, view, children);
                }
            }
        }
        // Reset on every call, including a null reply or a non-zero code.
        fragment.tickerShown = false;
    }
}
