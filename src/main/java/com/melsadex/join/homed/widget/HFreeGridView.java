package com.melsadex.join.homed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView free in height, as HFreeListView: given unlimited height (a row of a list) it grows to
 * show all its rows instead of one; otherwise it scrolls like any grid.
 */
public class HFreeGridView extends GridView {

    public HFreeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, HFreeListView.freeHeight(heightMeasureSpec));
    }
}
