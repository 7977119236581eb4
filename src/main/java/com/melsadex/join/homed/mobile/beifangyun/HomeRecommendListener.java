/*
 * Holds the home recommend fragment for a ChannelListener implementation that declares no methods
 * of its own.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class HomeRecommendListener
        implements HomeRecommendFragment1.ChannelListener {

    final HomeRecommendFragment1 homeRecommendFragment;

    HomeRecommendListener(
            HomeRecommendFragment1 fragment) {
        homeRecommendFragment = fragment;
    }

}
