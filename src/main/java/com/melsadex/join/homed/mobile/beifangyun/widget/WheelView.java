/*
 * A vertical scroll picker three rows tall that shows the selected string in black between grey
 * neighbours and comes to rest on a whole row after a touch. setItems pads the list with OFFSET
 * blank rows at each end, so the first and last real items can reach the middle row. selectedIndex
 * counts real items only, so the scroll offset selectedIndex * itemHeight puts row selectedIndex +
 * OFFSET in the centre. onScrollChanged keeps selectedIndex in step while scrolling. Releasing the
 * finger posts a smooth scroll back to that row.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows the chosen item between one item above and one below, and snaps to the
 * nearest item when the user lets go.
 */
public class WheelView extends ScrollView {
    /**
     * Number of blank rows at each end, which is also the number of rows shown on each side of the
     * centre.
     */
    private static final int OFFSET = 1;
    private final LinearLayout container;
    private final List<String> items = new ArrayList<String>();
    private int itemHeight;
    private int selectedIndex;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // Each row is 40dp; at density 3 that is 120 px, making the view 360 px tall.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> list) {
        items.clear();
        container.removeAllViews();
        for (int i = 0; i < OFFSET; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) items.add("");
        for (String s : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setText(s);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            container.addView(tv);
        }
        // Every new list starts on its first real item.
        setSeletion(0);
    }

    public void setSeletion(final int index) {
        // Clamps to the real items: with 5 items the padded list has 7 entries and the upper bound
        // is 4, so 9 becomes 4 and -2 becomes 0; an empty list also gives 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 2 * OFFSET - 1));
        highlight();
        // Posted so the scroll runs after the new rows are laid out and the content is tall enough
        // to scroll.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly three rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds to the nearest row: with rows 120 px high, t = 179 gives row 1 and t = 180 gives
        // row 2; the bound check keeps the index on a real item.
        int index = (t + itemHeight / 2) / itemHeight;
        if (index != selectedIndex && index < items.size() - 2 * OFFSET) {
            selectedIndex = index;
            highlight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean r = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // After 200 ms the view scrolls smoothly to whichever row is selected at that moment.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, selectedIndex * itemHeight);
                }
            }, 200);
        }
        return r;
    }

    @Override
    public void fling(int velocityY) {
        // Fling speed is cut to a third, so a flick travels less far.
        super.fling(velocityY / 3);
    }

    /**
     * The child at selectedIndex + OFFSET is the real item, because the blank rows come first.
     */
    private void highlight() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + OFFSET ? Color.BLACK : Color.GRAY);
        }
    }
}
