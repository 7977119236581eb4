/*
 * Resets the fragment's paging flags, requests page 1 of programs, and then ends the refresh
 * animation. The animation ends right after the request is sent, not when its response arrives.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class RefreshRunnable implements Runnable {
    final ProgramRefreshHandler handler;

    RefreshRunnable(ProgramRefreshHandler programRefreshHandler)
    {
        this.handler = programRefreshHandler;
    }

    @Override
    public void run()
    {
        handler.fragment.pageIndex = 1;
        handler.fragment.loaded = true;
        handler.fragment.loading = false;
        handler.fragment.state = 2;
        handler.fragment.loadPrograms(handler.fragment.pageIndex);
        handler.fragment.refreshLayout.refreshComplete();
    }
}
