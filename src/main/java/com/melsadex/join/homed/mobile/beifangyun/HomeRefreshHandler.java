/*
 * Pull-to-refresh handler for one tab of the home recommendation fragment. It keeps the tab index,
 * the tab's list view and the refresh frame so that HomeRefreshRunnable can do the reload.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.widget.HFreeListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomeRefreshHandler implements PtrHandler {

    final HomeRecommendFragment1 fragment;
    final int index;
    final HFreeListView listView;
    final PtrHTFrameLayout frame;

    HomeRefreshHandler(HomeRecommendFragment1 fragment, int index, HFreeListView listView, PtrHTFrameLayout frame) {
        this.fragment = fragment;
        this.index = index;
        this.listView = listView;
        this.frame = frame;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The reload is posted to run 1800 ms later rather than inline. The refresh stays open
        // until the runnable calls refreshComplete itself.
        frame.postDelayed(new HomeRefreshRunnable(HomeRefreshHandler.this), 1800);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the library's default check says the content can be
        // pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
