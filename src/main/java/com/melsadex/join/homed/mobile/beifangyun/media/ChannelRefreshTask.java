/*
 * Delayed step of a channel pull-to-refresh: it puts paging back to page one, reloads favorites
 * and closes the refresh header.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class ChannelRefreshTask implements Runnable {
    final ChannelPtrHandler owner;

    ChannelRefreshTask(ChannelPtrHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelViewPagerFragment fragment = this.owner.fragment;
        fragment.pageIndex = 1;
        fragment.loaded = true;
        fragment.loading = false;
        // ChannelScrollListener only pages further while state is 2, so this turns scroll paging
        // back on.
        fragment.state = 2;
        fragment.loadFavorites(fragment.pageIndex);
        fragment.refreshLayout.refreshComplete();
    }
}
