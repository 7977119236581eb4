/*
 * Reloads a news paper fragment from its first page, then ends the pull-to-refresh animation.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class DelayedRefreshRunnable implements Runnable {
    final PullToRefreshHandler owner;
    DelayedRefreshRunnable(PullToRefreshHandler owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // The page is reset to 1 before requestPage, so the reload starts from the top and not
        // from the last page loaded.
        owner.fragment.page = 1;
        owner.fragment.requestPage();
        owner.fragment.refreshLayout.refreshComplete();
    }
}
