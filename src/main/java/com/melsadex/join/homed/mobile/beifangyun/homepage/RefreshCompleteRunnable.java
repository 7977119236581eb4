/*
 * Posted by PullRefreshHandler to end the refresh state of the fragment's pull-to-refresh layout.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

class RefreshCompleteRunnable implements Runnable {
    RefreshCompleteRunnable(PullRefreshHandler outer) {

        this.outer = outer;
    }

    final PullRefreshHandler outer;

    @Override
    public void run() {
        outer.fragment.mPtrHTFrameLayout.refreshComplete();
    }
}
