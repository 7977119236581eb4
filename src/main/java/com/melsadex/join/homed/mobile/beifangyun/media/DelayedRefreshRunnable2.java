/*
 * Ends a pull-to-refresh on VideoFragment2: it reloads page 1 of programs, then tells the refresh
 * layout the refresh is complete.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class DelayedRefreshRunnable2 implements Runnable {
    final VideoPullRefreshHandler host;

    DelayedRefreshRunnable2(VideoPullRefreshHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.fragment.loadPrograms(1, null, null, false);
        host.fragment.refreshLayout.refreshComplete();
    }
}
