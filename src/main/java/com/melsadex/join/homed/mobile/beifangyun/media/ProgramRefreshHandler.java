/*
 * Pull-to-refresh handler for program mode. When a refresh starts, it posts a RefreshRunnable on
 * the frame to run 1800 ms later. A pull is allowed only when the library's default check says the
 * content can be pulled down.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ProgramRefreshHandler implements PtrHandler {

    final ChannelViewPagerFragment fragment;

    ProgramRefreshHandler(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        frame.postDelayed(new RefreshRunnable(this),1800L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
