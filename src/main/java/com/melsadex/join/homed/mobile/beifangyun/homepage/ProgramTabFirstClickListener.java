package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;
import android.widget.TextView;

import common.ui.recycler.loadmore.LoadMoreScrollListener;

import cn.ipanel.android.adapter.HeaderWrapperAdapter;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramCardAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.ProgramListAdapter;

/**
 * Switches the program page to list mode. It sets mode 0, puts listAdapter inside the header
 * wrapper, swaps the tab backgrounds, resets the shared paging listener and reloads page 1.
 */
class ProgramTabFirstClickListener implements View.OnClickListener {

    ProgramTabFirstClickListener(ProgramPageFragment outer, HeaderWrapperAdapter baseRecyclerAdapter, ProgramListAdapter listAdapter, TextView tabFirst, TextView tabSecond, LoadMoreScrollListener currentPageListener, TypeListObject.TypeChildren _typeChildren, ProgramCardAdapter cardAdapter) {

        fragment = outer;
        _recyclerAdapter = baseRecyclerAdapter;
        this.listAdapter = listAdapter;
        this.tabFirst = tabFirst;
        this.tabSecond = tabSecond;
        this.currentPageListener = currentPageListener;
        this._typeChildren = _typeChildren;
        this.cardAdapter = cardAdapter;
    }

    final ProgramPageFragment fragment;
    final HeaderWrapperAdapter _recyclerAdapter;
    final ProgramListAdapter listAdapter;
    final TextView tabFirst;
    final TextView tabSecond;
    final LoadMoreScrollListener currentPageListener;
    final TypeListObject.TypeChildren _typeChildren;
    final ProgramCardAdapter cardAdapter;

    @Override
    public void onClick(View view) {
        // mode is set first, so the condition at the load call always sees 0 and never picks
        // cardAdapter here.
        fragment.mode = 0;
        _recyclerAdapter.setInnerAdapter(listAdapter);
        tabFirst.setBackground(fragment.plainBackground);
        tabSecond.setBackground(fragment.themedBackground);
        // The page counter is reset to match the fresh page-1 request below. Later load-more
        // events then continue from this point rather than from the other tab's position.
        currentPageListener.setCurrentPage(1);
        // Because mode is already 0, this loads _typeChildren when it is non-null and otherwise
        // fragment.typeChildren, 20 items, into listAdapter.
        fragment.loadPrograms(_typeChildren==null||fragment.mode!=0?fragment.typeChildren:_typeChildren,1,20,fragment.mode==0?listAdapter:cardAdapter);
    }
}
