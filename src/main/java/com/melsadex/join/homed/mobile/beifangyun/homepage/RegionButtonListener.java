/*
 * Opens region selection when the region row is tapped. It hands the region and game adapters to
 * the fragment's loadRegions, which uses the cached list or fetches a new one.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteRegionAdapter;

 class RegionButtonListener implements View.OnClickListener {

    final VotePageFragment fragment;
    final VoteRegionAdapter regionAdapter;
    final VoteGameAdapter gameAdapter;

    RegionButtonListener(VotePageFragment fragment, VoteRegionAdapter regionAdapter, VoteGameAdapter gameAdapter) {
        this.fragment = fragment;
        this.regionAdapter = regionAdapter;
        this.gameAdapter = gameAdapter;
    }
    @Override
    public void onClick(View v) {

        // The fragment's current column is read at click time, not captured when the listener was
        // built.
        fragment.loadRegions(regionAdapter, gameAdapter, fragment.typeChildren);
    }



}
