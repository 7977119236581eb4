/*
 * Waits 1800 ms after a pull-to-refresh gesture begins, then runs DelayedRefreshRunnable on the
 * header view's thread. That runnable reloads page one and ends the refresh animation.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class PullToRefreshHandler extends PtrDefaultHandler {
    final NewsPaperFragment fragment;

    PullToRefreshHandler(NewsPaperFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout headerView) {
        headerView.postDelayed(new DelayedRefreshRunnable(this), 1800);
    }
}
