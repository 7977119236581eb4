package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * The region picker's title icon: shows the rule text (popupText) in the fragment's popup.
 */
class HomeRecommendPlayClickListener2 implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;

    HomeRecommendPlayClickListener2(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopup(v);
    }
}
