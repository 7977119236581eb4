package com.melsadex.join.homed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView free in height: given unlimited height (inside a ScrollView) it grows to show all rows
 * instead of one; otherwise it scrolls like any list.
 */
public class HFreeListView extends ListView {

    public HFreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, freeHeight(heightMeasureSpec));
    }

    /** An unlimited height turned into "as high as all rows need"; any other spec as it is. */
    static int freeHeight(int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        return heightMeasureSpec;
    }
}
