/*
 * Runnable that reaches the fragment's pull-to-refresh layout through the given RefreshHandler and
 * tells it the refresh has finished.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

class PtrRefreshCompleteRunnable implements Runnable {
    final RefreshHandler holder;
    PtrRefreshCompleteRunnable(RefreshHandler holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        this.holder.fragment.mPtrHTFrameLayout.refreshComplete();
    }
}
