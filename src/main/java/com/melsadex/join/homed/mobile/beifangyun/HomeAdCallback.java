/*
 * Receives the ad list for the home recommend page and picks up the headline text for the
 * fragment. Afterwards it calls loadRecommendAds with the list view, groups, items and group index
 * captured at construction. That call is made whatever the result flag or response, so the
 * recommend load goes on even when the ad request failed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.protocol.a7.ServiceHelper;

import java.util.List;

class HomeAdCallback implements ServiceHelper.Callback<AdListResp>{
	final HomeRecommendFragment1 fragment;
	final HFreeListView listView;
	final List groupList;
	final List itemList;
	final int groupIndex;

	HomeAdCallback(HomeRecommendFragment1 fragment, HFreeListView listView, List groupList, List itemList, int groupIndex){
		this.fragment = fragment;
		this.listView = listView;
		this.groupList = groupList;
		this.itemList = itemList;
		this.groupIndex = groupIndex;
	}

	@Override
    public void onResponse(boolean result, AdListResp resp)
    {
        AdListResp.AdItem ad;
        // Only the first ad is checked, and only a type 2 ad sets newsTitle from its fly text. In
        // every other case, including a failed call, the previous newsTitle is kept and logged.
        if (resp != null && resp.list != null && resp.list.size() > 0) {
            ad = resp.list.get(0);
            if (ad.type == 2) {
                fragment.newsTitle = ad.fly;
            }
        }

        Log.i(HomeRecommendFragment1.LOG_TAG, "fly content: " + fragment.newsTitle);
        fragment.loadRecommendAds(listView, groupList, itemList, groupIndex);
    }
};
