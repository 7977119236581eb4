/*
 * Registers itself as the pager's page-change listener, records the selected position and
 * repaints. It forwards every page event to one optional extra listener. The view's width comes
 * from the dot count at four radii per dot, and the dots are centred horizontally.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager, the current page's dot filled. A LoopPagerAdapter counts its real
 * items, so a looping banner shows one dot per item.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 3 dp in pixels, e.g. 9 px at density 3. The dot spacing and the view height
        // are both four radii.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This takes the place of any listener already set on the pager. Other code gets page
        // events through this class's setOnPageChangeListener instead. Reading the current item
        // right away makes the first draw correct.
        pager.setOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    private int count() {
        PagerAdapter a = viewPager == null ? null : viewPager.getAdapter();
        if (a == null) return 0;
        // With no pager or no adapter the count is 0 and onDraw draws nothing.
        return a instanceof LoopPagerAdapter ? ((LoopPagerAdapter) a).getRealCount() : a.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one dot's width is requested even with no pages, e.g. 3 pages at a 9 px radius
        // ask for 108 px.
        int w = (int) (radius * 4 * Math.max(1, count()));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) return;
        float step = radius * 4;
        // The first dot's centre is the left edge of the centred row plus half a step, e.g. width
        // 300, step 36 and n = 3 give (300 - 108) / 2 + 18 = 114.
        float x = (getWidth() - step * n) / 2 + step / 2;
        for (int i = 0; i < n; i++) {
            // current % n maps a looping pager's position back to a real item, e.g. position 7
            // with 3 items lights dot 1. The other dots get a half-transparent grey.
            paint.setColor(i == current % n ? Color.WHITE : 0x88CCCCCC);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The raw pager position is stored here; it is reduced modulo the count at draw time.
        current = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
