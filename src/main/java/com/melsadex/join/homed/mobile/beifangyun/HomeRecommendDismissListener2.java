package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

/**
 * Hides the news ticker row when it is clicked.
 */
class HomeRecommendDismissListener2 implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;

    HomeRecommendDismissListener2(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
