/*
 * Lays out an optional hidden header above a content view and watches touches for a downward pull.
 * A press counts only when the content is at its top, and a later move more than 60dp below it
 * shows the header and calls onRefresh once. Further pulls are ignored until onRefreshComplete
 * clears the flag and hides the header.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a list: pulling down while the list is at its top shows the header and asks the listener
 * to refresh, once, until onRefreshComplete.
 */
public class PullToRefreshWrap extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private View header;
    private View content;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;
    private final float threshold;

    public PullToRefreshWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in px is 120 at density 2.
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    /** header may be null. */
    public void setContent(View header, View content) {
        // Clears any earlier header and content.
        removeAllViews();
        this.header = header;
        this.content = content;
        if (header != null) {
            header.setVisibility(GONE);
            addView(header);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
    }

    private boolean atTop() {
        // Content that is not a list always counts as being at the top, and so does an empty list.
        if (!(content instanceof AbsListView)) return true;
        AbsListView list = (AbsListView) content;
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a press that cannot start a pull.
                downY = atTop() ? e.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !refreshing && e.getY() - downY > threshold) {
                    refreshing = true;
                    // Reset so that the same gesture cannot fire the refresh again.
                    downY = -1;
                    if (header != null) header.setVisibility(VISIBLE);
                    if (listener != null) listener.onRefresh();
                }
                break;
        }
        // Never takes the touch stream from the content, so the list still scrolls normally.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Feeding every event through here lets the wrapper see each move even when a child
        // handles the gesture. If the framework also calls onInterceptTouchEvent, the repeat sets
        // the same downY on DOWN, and on MOVE it finds downY already -1 after a trigger.
        onInterceptTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }
}
