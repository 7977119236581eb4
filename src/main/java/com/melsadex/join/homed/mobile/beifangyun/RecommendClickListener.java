/*
 * Holds one recommendation row's data and, on click, asks the adapter's owner to play it with the
 * adapter's childType.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.RecommendData;

class RecommendClickListener implements View.OnClickListener {
	final HomeRecommendFragment1.RecommendItemAdapter fragment;
	final RecommendData.RecommendInfo info;

	RecommendClickListener(HomeRecommendFragment1.RecommendItemAdapter fragment, RecommendData.RecommendInfo data) {
		this.fragment = fragment;
		this.info = data;
	}

	@Override
	public void onClick(View view) {
		fragment.owner.playRecommend(fragment.childType, this.info);
	}
}
