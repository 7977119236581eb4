/*
 * Scroll listener that pages the newspaper list; when the base class calls onLoadMore, it advances
 * the fragment's page and requests it.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import common.ui.recycler.loadmore.LoadMoreScrollListener;

class NewsPaperLoadMoreListener extends LoadMoreScrollListener {
    final NewsPaperFragment newsPaperFragment;

    NewsPaperLoadMoreListener(NewsPaperFragment fragment, int visibleThreshold) {
        super(visibleThreshold);
        newsPaperFragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        super.onLoadMore(page);
        // The fragment's own page counter is used, not the page argument.
        newsPaperFragment.page = newsPaperFragment.page + 1;
        newsPaperFragment.requestPage();
    }
}
