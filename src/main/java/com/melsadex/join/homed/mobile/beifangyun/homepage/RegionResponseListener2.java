/*
 * Handles the region list fetched when no region name is saved yet. A successful reply replaces
 * the fragment's cached regions, saves the first region's id and name as the selection and shows
 * that name in the region row. Games are then loaded in every case, so the game grid still fills
 * when the region request fails.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteRegionAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;

 class RegionResponseListener2 implements JSONApiHelper.StringResponseListener {

    final VotePageFragment fragment;
    final VoteRegionAdapter regionAdapter;
    final VoteGameAdapter gameAdapter;
    final TypeListObject.TypeChildren children;

    RegionResponseListener2(VotePageFragment fragment, VoteRegionAdapter regionAdapter, VoteGameAdapter gameAdapter, TypeListObject.TypeChildren children) {

        this.fragment = fragment;
        this.regionAdapter = regionAdapter;
        this.gameAdapter = gameAdapter;
        this.children = children;
    }

    @Override
    public void onResponse(String response) {

        if (response != null) {

            Gson gson = new GsonBuilder().create();
            // A new Gson is built on every reply. Malformed JSON makes fromJson throw here rather
            // than return null.
            RegionObject regionObjects =  gson.fromJson(response, RegionObject.class);
            if (regionObjects != null && regionObjects.code == 0) {

                // The cache is overwritten even when data is null, so a later region tap will
                // fetch again.
                fragment.regions = regionObjects.data;
                if (fragment.regions != null && fragment.regions.size() > 0) {

                    // The first region in the reply becomes the default. Its id is what loadGames
                    // reads back from preferences.
                    fragment.prefEditor.putString(VotePageFragment.regionIdKey, fragment.regions.get(0).id);
                    fragment.prefEditor.putString(VotePageFragment.regionNameKey, fragment.regions.get(0).name);
                    // commit writes synchronously, so the id is stored before loadGames reads it
                    // below.
                    fragment.prefEditor.commit();

                    regionAdapter.setRegion( fragment.regions.get(0).name);
                }
            }
        }

        // Runs after failures too; the game request then uses whatever region id was stored
        // before, or an empty string.
        fragment.loadGames(gameAdapter, children);
    }
}
