/*
 * Passes type-change events from HomeRecommendFragmentNew's listener interface back to the same
 * fragment's onTypeChanged, keeping both positions unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

class HomeRecommendRangeListener implements HomeRecommendFragmentNew.TypeChangeListener {
    HomeRecommendRangeListener(HomeRecommendFragmentNew outer) {

        this.outer = outer;
    }

    final HomeRecommendFragmentNew outer;

    @Override
    public void onTypeChanged(int oldPosition, int newPosition) {
        outer.onTypeChanged(oldPosition, newPosition);
    }
}
