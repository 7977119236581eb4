package com.melsadex.join.homed.mobile.beifangyun.homepage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b_2;

class PullRefreshHandler extends b_2 {
    PullRefreshHandler(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void a(PtrFrameLayout layout) {
        fragment.loadData();
        // Runs on a fixed 300 ms delay, whether or not loadData has finished.
        layout.postDelayed(new RefreshCompleteRunnable(this), 300L);
    }
}
