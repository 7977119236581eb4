/*
 * Builds one TabView per adapter page in a horizontal LinearLayout and keeps the highlight and
 * scroll position in step with the pager. setViewPager makes this view the pager's page listener,
 * builds the tabs and selects the current page. After that, page events pass through select and on
 * to the listener set with setOnPageChangeListener. The tabs exist only after setViewPager, and
 * setCurrentItem does nothing without a pager.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrolling row of tabs titled by the pager adapter's page titles; the current tab is highlighted
 * and scrolled into view. Taps go through TabClickListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public interface OnTabReselectedListener {
        void onIndexSelected(int index);
    }

    ViewPager viewPager;
    OnTabReselectedListener listener;
    private ViewPager.OnPageChangeListener pageListener;
    private final LinearLayout tabLayout;
    /**
     * One click listener is shared by all the tabs.
     */
    private final View.OnClickListener tabClick = new TabClickListener(this);

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        // Tabs keep their natural width, so the row can be wider than the view and scroll.
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener the pager had, so other code must use setOnPageChangeListener
        // here to keep receiving page events.
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pageListener = l;
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(item);
        // Selects here as well so the highlight updates even when the pager sends no page event,
        // as when the item is already current.
        select(item);
    }

    private void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // No adapter gives no tabs.
        int n = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            TabView tab = new TabView(getContext(), i);
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(tabClick);
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The pager's current item at build time is highlighted.
        select(viewPager.getCurrentItem());
    }

    private void select(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TabView tab = (TabView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            // The selected tab is blue and the others are dark grey.
            tab.setTextColor(i == item ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
        }
        // getChildAt returns null for an index outside the tabs, and then no scroll is attempted.
        final View tab = tabLayout.getChildAt(item);
        if (tab != null) {
            // Posted so the scroll runs after layout has given the tab its position.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls so the tab sits centred: with a view 400 wide and a tab at left 500
                    // and 100 wide, this scrolls to 500 - 150 = 350.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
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

    public class TabView extends TextView {
        private final int index;

        TabView(Context context, int index) {
            super(context);
            // The page position this tab was built for.
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
