/*
 * Builds a scrolling row of text tabs from a ViewPager adapter's page titles and paints a 2dp line
 * under the current tab, and the line slides toward the next tab as the pager scrolls.
 * setViewPager registers this view as the pager's page-change listener and calls refresh. refresh
 * rebuilds the tabs and calls select, which colours the chosen tab, centres it and resets the line
 * onto it. Pager scroll callbacks store position and offset for onDraw. Every callback is then
 * passed on to the listener given to setOnPageChangeListener. setViewPager replaces the pager's
 * own listener, so other code has to listen through this view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs titled by the pager adapter's page titles, with a line under the current
 * tab that follows the pager as it scrolls.
 */
public class UnderLinePageIndicator extends HorizontalScrollView implements PageIndicator {
    private ViewPager viewPager;
    /**
     * Receives each pager callback after this view has handled it; when null, nothing is
     * forwarded.
     */
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * When non-null, refresh gives this listener to every new tab instead of the default one that
     * moves the pager to the tab's page.
     */
    private View.OnClickListener tabClickListener;
    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint();
    /**
     * position is the tab the line starts from and offset the fraction of the way toward the next
     * tab; onDraw combines the two.
     */
    private int position;
    private float offset;
    private boolean firstPage;

    public UnderLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Without this, the container would skip onDraw and no line would be painted.
        setWillNotDraw(false);
        linePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        tabLayout = new LinearLayout(context);
        // The tabs sit in one horizontal LinearLayout that wraps its content, so it can grow wider
        // than this view and be scrolled.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** When set, attaching a pager or refreshing starts on the first page. */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        refresh();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pageListener = l;
    }

    public void setOnTabClickListener(View.OnClickListener l) {
        tabClickListener = l;
        // Tabs already built get the new listener here; tabs built later get it in refresh.
        for (int i = 0; i < tabLayout.getChildCount(); i++) tabLayout.getChildAt(i).setOnClickListener(l);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(item);
        // select is called directly so the tabs follow even when the pager reports no page change,
        // for example when item is already current.
        select(item);
    }

    public void refresh() {
        if (viewPager == null) return;
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives zero tabs.
        int n = adapter == null ? 0 : adapter.getCount();
        // 12dp of side padding in pixels; at density 2.0 this is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // The default listener casts the clicked view to TabView, so it relies on the tabs built
        // below.
        View.OnClickListener click = tabClickListener != null ? tabClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(((TabView) v).getIndex());
            }
        };
        for (int i = 0; i < n; i++) {
            TabView tab = new TabView(getContext(), i);
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab, so tab indexes still match page indexes.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(click);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // With firstPage set and at least one page, the pager is moved to page 0; otherwise the
        // pager's current page is kept.
        if (firstPage && n > 0) viewPager.setCurrentItem(0);
        select(viewPager.getCurrentItem());
    }

    /**
     * Makes item the line's start with zero offset, colours that tab in the line colour and the
     * others dark grey, then scrolls that tab to the centre. An item with no tab leaves every tab
     * unselected and does not scroll.
     */
    private void select(int item) {
        position = item;
        offset = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? linePaint.getColor() : Color.DKGRAY);
        }
        final View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            // Posted so that the tab's left and width are read after layout; freshly added tabs
            // have no size yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Example: a tab at left 300 and 100 wide, in a view 400 wide, scrolls to 300
                    // - 150 = 150, which puts the tab's centre at the view's centre; out-of-range
                    // targets are clamped by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabLayout.getChildAt(position);
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabLayout.getChildAt(position + 1);
        // Example: current tab 0 to 100, next tab 100 to 260, offset 0.5: the line runs from 50 to
        // 180.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // The line is 2dp high and sits on the bottom edge.
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - h, right, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Scroll updates overwrite what select set, so the line follows the finger between page
        // changes.
        this.position = position;
        this.offset = offset;
        invalidate();
        if (pageListener != null) pageListener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (pageListener != null) pageListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) pageListener.onPageScrollStateChanged(state);
    }

    /**
     * A TextView that keeps the page index it was built for, which the default click listener
     * reads.
     */
    public class TabView extends TextView {
        private final int index;

        TabView(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
