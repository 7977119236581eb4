/*
 * Starts a reload when the user pulls to refresh and ends the refresh indicator 300 ms later,
 * whether or not the reload has finished.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RecommendRefreshHandler extends PtrDefaultHandler {
    final RecommendPageFragment fragment;

    RecommendRefreshHandler(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData();
        frame.postDelayed(new RefreshCompleteTask(this), 300L);
    }
}
