package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Turns a list's scrolling into pixel deltas: delta is how far the content moved since the last
 * report (negative when scrolling up), scrollPosition the top of the first row, exact false when
 * the first row changed and the delta is estimated.
 */
public class ListViewScrollObserver implements AbsListView.OnScrollListener {

    public interface OnListViewScrollListener {
        void onScrollUpDownChanged(int delta, int scrollPosition, boolean exact);

        void onScrollIdle();
    }

    private OnListViewScrollListener listener;
    private int lastFirst = -1;
    private int lastTop;
    private int lastHeight;

    public ListViewScrollObserver(AbsListView listView) {
        listView.setOnScrollListener(this);
    }

    public void setOnScrollUpAndDownListener(OnListViewScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && listener != null) listener.onScrollIdle();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        if (first == null || listener == null) return;
        int top = first.getTop();
        int height = first.getHeight();
        if (lastFirst == firstVisibleItem) {
            int delta = top - lastTop;
            if (delta != 0) listener.onScrollUpDownChanged(delta, top, true);
        } else if (lastFirst >= 0) {
            int delta = firstVisibleItem > lastFirst ? top - (lastTop + lastHeight) : top + height - lastTop;
            listener.onScrollUpDownChanged(delta, top, false);
        }
        lastFirst = firstVisibleItem;
        lastTop = top;
        lastHeight = height;
    }
}
