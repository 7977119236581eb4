/*
 * Pull-to-refresh handler for the vote page. It drops the cached region list, reloads the program
 * list and ends the refresh animation after a fixed delay.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

 class RefreshHandler extends PtrDefaultHandler {

    final VotePageFragment fragment;

    RefreshHandler(VotePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // With the cache empty, the next region tap asks the server for regions instead of opening
        // the picker on stale data.
        if (fragment.regions != null) {
            fragment.regions.clear();
        }

        fragment.loadData();

        // Completion is posted after 300 ms no matter whether the reload has returned yet.
        frame.postDelayed(new PtrRefreshCompleteRunnable(this), 300);

    }
}
