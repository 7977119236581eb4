/*
 * Handles the string reply to a region request for the vote page. A non-null reply is logged and
 * parsed with Gson into a RegionObject. Only a code of 0 stores the region list on the fragment
 * and then calls pickRegion with that list, both adapters and the category. A null reply, or any
 * other code, changes nothing and shows no error.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteRegionAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;

class RegionResponseListener implements JSONApiHelper.StringResponseListener {
    final VotePageFragment fragment;
    final VoteRegionAdapter regionAdapter;
    final VoteGameAdapter gameAdapter;
    final TypeListObject.TypeChildren children;

    RegionResponseListener(VotePageFragment fragment, VoteRegionAdapter regionAdapter, VoteGameAdapter gameAdapter, TypeListObject.TypeChildren children) {
        this.fragment = fragment;
        this.regionAdapter = regionAdapter;
        this.gameAdapter = gameAdapter;
        this.children = children;
    }

    @Override
    public void onResponse(String response) {
        if(response != null) {
            Log.i(fragment.simpleName, "getregion: " + response);
            Gson gson = new GsonBuilder().create();
            RegionObject regionObject = gson.fromJson(response, RegionObject.class);
            // The parsed object is null when the reply is empty, so it is checked before its code
            // is read.
            if(regionObject != null && regionObject.code == 0) {
                fragment.regions = regionObject.data;
                fragment.pickRegion(fragment.regions, regionAdapter, gameAdapter, children);
            }
        }
    }
}
