/*
 * Click handler that shows the fragment's content view and then requests the type list again.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HomeRecommendRefreshClickListener implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;
    HomeRecommendRefreshClickListener(HomeRecommendFragment1 fragment) {this.fragment = fragment;}
    @Override
    public void onClick(View v) {
        fragment.showContent();
        fragment.requestTypeList();
    }
}
