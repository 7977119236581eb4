/*
 * Parses the JSON reply with Gson into an ActivityListObject and passes its data list to the
 * VoteActivityTypeAdapter. A null reply, a null parse result, or a null or empty list all lead to
 * a new empty list being set, so the adapter never receives null from here.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteActivityTypeAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;

import java.util.ArrayList;
import java.util.List;

class VoteActivityResponseListener implements JSONApiHelper.StringResponseListener {
    final VotePageFragment fragment;
    final VoteActivityTypeAdapter adapter;
    VoteActivityResponseListener(VotePageFragment fragment, VoteActivityTypeAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void onResponse(String response) {
        List<ActivityType> types = new ArrayList<>();
        if (response != null) {
            Gson gson = new Gson();
            ActivityListObject list = gson.fromJson(response, ActivityListObject.class);
            // Gson returns null for an empty JSON string, which is why list is checked.
            types = list != null ? list.data : null;
            if (types != null && types.size() > 0) {
                adapter.setItems(types);
            } else {
                adapter.setItems(new ArrayList<>());
            }
        } else {
            adapter.setItems(new ArrayList<>());
        }
    }
}
