/*
 * Reloads the home recommend fragment through its loadData2 method whenever the attached view is
 * clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

class HomeRecommendClickListener implements View.OnClickListener {

    final HomeRecommendFragmentNew fragment;
    HomeRecommendClickListener(HomeRecommendFragmentNew fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.loadData2();
    }
}
