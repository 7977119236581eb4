/*
 * Sets the pager's height to that of the registered view for the current page, and measures again
 * whenever another page is selected.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager as tall as the page it shows; pages register themselves with setObjectForPosition.
 */
public class RankViewPager extends ViewPager {
    /**
     * Page views by position; a page with no entry falls back to normal ViewPager measuring.
     */
    private final SparseArray<View> pages = new SparseArray<View>();

    public RankViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The height depends on the current page, so a page change needs a new measure
                // pass.
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(getCurrentItem());
        // A height fixed exactly by the parent is kept. Otherwise the page is measured with no
        // height limit, and its measured height becomes the pager's exact height.
        if (page != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
