/*
 * For the page at a fixed position, hides the given item view and triggers auto refresh on that
 * page's layout, with the fragment's isRefreshing flag set for the length of the call.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HomeRecommendPlayClickListener
        implements View.OnClickListener {

    final int position;
    final View itemView;
    final HomeRecommendFragment1 homeRecommendFragment;

    HomeRecommendPlayClickListener(
            HomeRecommendFragment1 fragment,
            int i, View view) {
        position = i;
        itemView = view;
        homeRecommendFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no holder is stored for the position or that holder's page layout is
        // null.
        if (homeRecommendFragment.holderMap
                .containsKey(position)
                && homeRecommendFragment.holderMap.get(position).pageLayout != null) {
            homeRecommendFragment.isRefreshing = true;
            itemView.setVisibility(View.GONE);
            homeRecommendFragment.holderMap.get(position).pageLayout.autoRefresh();
            // isRefreshing is cleared as soon as autoRefresh returns, so it is true only during
            // that call.
            homeRecommendFragment.isRefreshing = false;
        }
    }

}
