/*
 * ProgramLauncher callback for the recommend banner adapter: success refreshes the home fragment's
 * page, and failure is ignored whatever the code.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class ListCheckChangedListener implements ProgramLauncher.ActionCallback {
	final HomeRecommendFragment1.RecommendBannerAdapter fragment;
	
	ListCheckChangedListener(HomeRecommendFragment1.RecommendBannerAdapter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int code, boolean success) {
		if (success) {
			fragment.homeFragment.refreshPage();
		}
	}
}
