package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;
import android.widget.TextView;

import common.ui.recycler.loadmore.LoadMoreScrollListener;

import cn.ipanel.android.adapter.HeaderWrapperAdapter;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramCardAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramListAdapter;

/**
 * Switches the program page to card mode. It sets mode 1, puts cardAdapter inside the header
 * wrapper, sets the tab backgrounds, resets the paging listener and reloads page 1.
 */
class ProgramTabSecondClickListener implements View.OnClickListener {

    ProgramTabSecondClickListener(ProgramPageFragment outer, HeaderWrapperAdapter baseRecyclerAdapter, ProgramCardAdapter cardAdapter, TextView tabFirst, TextView tabSecond, LoadMoreScrollListener pageListener, TypeListObject.TypeChildren _typeChildren, ProgramListAdapter listAdapter) {

        fragment = outer;
        _recyclerAdapter = baseRecyclerAdapter;
        this.cardAdapter = cardAdapter;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.pageListener = pageListener;
        this._typeChildren = _typeChildren;
        this.listAdapter = listAdapter;
    }

    final ProgramPageFragment fragment;
    final HeaderWrapperAdapter _recyclerAdapter;
    final ProgramCardAdapter cardAdapter;
    final TextView tabFirst;
    final TextView tabSecond;
    final LoadMoreScrollListener pageListener;
    final TypeListObject.TypeChildren _typeChildren;
    final ProgramListAdapter listAdapter;

    @Override
    public void onClick(View view) {
        // Setting mode to 1 before the load makes the condition at the load call always true.
        fragment.mode = 1;
        _recyclerAdapter.setInnerAdapter(cardAdapter);
        tabFirst.setBackground(fragment.plainBackground);
        tabSecond.setBackground(fragment.themedBackground);

        // This resets the counter that ProgramLoadMoreListener-style paging uses, so the next
        // load-more follows on from this page-1 reload.
        pageListener.setCurrentPage(1);
        // With mode 1, this always loads fragment.typeChildren into cardAdapter. Neither
        // _typeChildren nor listAdapter reaches the call.
        fragment.loadPrograms(_typeChildren==null||fragment.mode!=0?fragment.typeChildren:_typeChildren,1,20,fragment.mode==0?listAdapter:cardAdapter);
    }
}
