package com.melsadex.join.homed.mobile.beifangyun.homepage;

import common.ui.recycler.loadmore.LoadMoreScrollListener;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramCardAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramListAdapter;

class ProgramLoadMoreListener extends LoadMoreScrollListener {
    ProgramLoadMoreListener(ProgramPageFragment outer, int itemChunkSize, TypeListObject.TypeChildren _typeChildren, ProgramListAdapter adapter1, ProgramCardAdapter adapter2) {
        super(itemChunkSize);

        fragment = outer;
        _typeChildren1 = _typeChildren;
        this.adapter1 = adapter1;
        this.adapter2 = adapter2;
    }

    final ProgramPageFragment fragment;
    final TypeListObject.TypeChildren _typeChildren1;
    final ProgramListAdapter adapter1;
    final ProgramCardAdapter adapter2;

    @Override
    public void onLoadMore(int currentPage) {
        super.onLoadMore(currentPage);
        // Pages are always 20 items. In mode 0 the constructor's child is used when it is
        // non-null; otherwise, and in every other mode, the fragment's current child and the card
        // adapter are used.
        fragment.loadPrograms(_typeChildren1==null||fragment.mode!=0?fragment.typeChildren:_typeChildren1,currentPage,20,fragment.mode==0?adapter1:adapter2);
    }
}
