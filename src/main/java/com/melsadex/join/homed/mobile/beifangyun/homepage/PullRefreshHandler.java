/*
 * Pull-to-refresh handler for the program page. It reloads the fragment's data and ends the
 * refresh indicator after a fixed delay.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class PullRefreshHandler extends PtrDefaultHandler {
    PullRefreshHandler(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onRefreshBegin(PtrFrameLayout layout) {
        fragment.loadData();
        // The indicator is closed by RefreshCompleteRunnable 300 ms later, whether or not loadData
        // has finished by then.
        layout.postDelayed(new RefreshCompleteRunnable(this), 300L);
    }
}
