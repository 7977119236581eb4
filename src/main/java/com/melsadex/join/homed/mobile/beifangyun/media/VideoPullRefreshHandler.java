/*
 * Pull-to-refresh handler for VideoFragment2: a pull is allowed only when PtrDefaultHandler says
 * the content can be pulled down, and a started refresh is finished 1.8 seconds later by
 * DelayedRefreshRunnable2.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class VideoPullRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final VideoFragment2 fragment;

    VideoPullRefreshHandler(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout layout) {
        layout.postDelayed(new DelayedRefreshRunnable2(this), 1800L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(layout, content, header);
    }
}
