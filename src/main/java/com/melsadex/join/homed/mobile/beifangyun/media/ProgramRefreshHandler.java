package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ProgramRefreshHandler implements PtrHandler {

    final ChannelViewPagerFragment fragment;

    ProgramRefreshHandler(ChannelViewPagerFragment in) {
        fragment = in;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout) {
        // The reload runs 1800 ms after the pull begins, on the UI thread through RefreshRunnable.
        paramPtrFrameLayout.postDelayed(new RefreshRunnable(this),1800L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView1, View paramView2) {
        // A pull is allowed only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(paramPtrFrameLayout, paramView1, paramView2);
    }
}
