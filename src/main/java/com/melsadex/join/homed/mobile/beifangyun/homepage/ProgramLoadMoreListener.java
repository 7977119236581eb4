/*
 * Paging listener for the program list. Each load-more event asks the fragment for the given page
 * with a page size of 20, choosing the type entry and adapter from the fragment's current mode.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import common.ui.recycler.loadmore.LoadMoreScrollListener;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramCardAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramListAdapter;

class ProgramLoadMoreListener extends LoadMoreScrollListener {
    ProgramLoadMoreListener(ProgramPageFragment outer, int itemChunkSize, TypeListObject.TypeChildren typeChildren, ProgramListAdapter listAdapter, ProgramCardAdapter cardAdapter) {
        // itemChunkSize goes to LoadMoreScrollListener unchanged, and the base class uses it for
        // its paging.
        super(itemChunkSize);

        fragment = outer;
        this.typeChildren = typeChildren;
        this.listAdapter = listAdapter;
        this.cardAdapter = cardAdapter;
    }

    final ProgramPageFragment fragment;
    final TypeListObject.TypeChildren typeChildren;
    final ProgramListAdapter listAdapter;
    final ProgramCardAdapter cardAdapter;

    @Override
    public void onLoadMore(int currentPage) {
        super.onLoadMore(currentPage);
        // In mode 0 with a non-null constructor entry, that entry and listAdapter are used. A mode
        // other than 0 always uses fragment.typeChildren and cardAdapter.
        fragment.loadPrograms(typeChildren==null||fragment.mode!=0?fragment.typeChildren:typeChildren,currentPage,20,fragment.mode==0?listAdapter:cardAdapter);
    }
}
