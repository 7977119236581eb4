/*
 * Ends the pull-to-refresh animation on the recommend page; RecommendRefreshHandler posts it 300
 * ms after a refresh starts.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

class RefreshCompleteTask implements Runnable {
    final RecommendRefreshHandler owner;

    RefreshCompleteTask(RecommendRefreshHandler owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.ptrHTFrameLayout.refreshComplete();
    }
}
