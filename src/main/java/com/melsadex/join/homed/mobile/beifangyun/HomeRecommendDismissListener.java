/*
 * Marquee dismiss callback for the home recommendation page; it clears the static mediaPlayer
 * field on HomeRecommendFragment1 so no stale MarqueeView stays referenced there.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class HomeRecommendDismissListener implements MarqueeView.MarqueeListener {
    final HomeRecommendFragment1 fragment;

    HomeRecommendDismissListener(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        HomeRecommendFragment1.mediaPlayer = null;
    }
}
