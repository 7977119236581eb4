/*
 * Pull-to-refresh handler for the channel fragment. A pull can start only when the content is
 * already scrolled to its top, and each refresh finishes after a fixed delay.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ChannelPtrHandler implements PtrHandler {
    final ChannelViewPagerFragment fragment;

    ChannelPtrHandler(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // ChannelRefreshTask runs 1800 ms later on the frame's UI thread, where it resets paging
        // and closes the refresh header.
        frame.postDelayed(new ChannelRefreshTask(this), 1800L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
