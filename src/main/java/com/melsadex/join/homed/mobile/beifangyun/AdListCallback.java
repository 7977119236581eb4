/*
 * Loads ad list results into the movie player: a usable response fills the ad image switcher and
 * hands the ad views to the player controller.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.protocol.a7.ServiceHelper;

class AdListCallback implements ServiceHelper.Callback<AdListResp> {
	final VideoView_Movie movie;
	
	AdListCallback(VideoView_Movie movie) {
		this.movie = movie;
	}

	@Override
	public void onResponse(boolean success, AdListResp resp) {
		// Only the first item's ad_url is checked, and the success flag is not consulted.
		if (resp == null || resp.list == null
				|| resp.list.size() <= 0
				|| TextUtils.isEmpty(resp.list.get(0).ad_url))
			return;
		movie.adImageSwitcher.setImageUrls(resp.list, 2);
		movie.playerController.setAdViews(movie.adImageSwitcher, movie.adCornerImage, movie.adBadge);
	}
}
