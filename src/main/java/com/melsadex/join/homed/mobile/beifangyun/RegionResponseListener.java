/*
 * Parses the region list response, saves the first region as the current one in preferences and on
 * the label, then loads that region's list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;

class RegionResponseListener implements JSONApiHelper.StringResponseListener {
	final HomeRecommendFragment1 fragment;
	final TextView textView;
	final TypeListObject.TypeChildren children;

	RegionResponseListener(HomeRecommendFragment1 fragment, TextView textView, TypeListObject.TypeChildren children) {
		this.fragment = fragment;
		this.textView = textView;
		this.children = children;
	}

	@Override
	public void onResponse(String response) {
		// With a null response, parsing is skipped but the list still loads using whatever id was
		// saved earlier.
		if (response != null) {
			Gson gson = new GsonBuilder().create();
			RegionObject regionObject = gson.fromJson(response, RegionObject.class);
			// Only code 0 replaces the fragment's regions.
			if (regionObject.code == 0L) {
				fragment.regions = regionObject.data;
				// An empty or null list leaves the saved region and the label unchanged.
				if (fragment.regions != null && fragment.regions.size() > 0) {
					fragment.prefsEditor.putString(HomeRecommendFragment1.REGION_ID_KEY, fragment.regions.get(0).id);
					fragment.prefsEditor.putString(HomeRecommendFragment1.REGION_NAME_KEY, fragment.regions.get(0).name);
					// Saved before the read below, so loadRegionList gets the new id.
					fragment.prefsEditor.commit();
					textView.setText(fragment.regions.get(0).name);
				}
			}
		}
		// The default is used only when no region id has ever been saved.
		String regionId = fragment.prefs.getString(HomeRecommendFragment1.REGION_ID_KEY, "");
		fragment.loadRegionList(regionId, children);
	}
}
