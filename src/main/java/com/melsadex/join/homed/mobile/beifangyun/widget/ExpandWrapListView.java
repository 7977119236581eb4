/*
 * A ListView that reports the vertical direction of finger movement to a MoveDirectionListener.
 * The interception path reports movement early and takes over the gesture once a threshold is
 * passed. onTouchEvent then keeps reporting for the rest of the gesture. Downward movement fires
 * onMoveDown once per downward stretch. Upward movement fires onMoveUp on every qualifying event.
 * needCallBack can mute the reports without stopping the tracking.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class ExpandWrapListView extends ListView {

    float lastRawY;
    float downRawY;
    /**
     * Makes onMoveDown fire once per downward stretch. It is cleared by an upward move or by
     * ACTION_UP.
     */
    boolean movingDown = false;
    MoveDirectionListener moveListener;//上下滑回调监听器
    /**
     * Stays 0 in edit mode, which lowers the upward interception threshold to any upward move.
     */
    int touchSlop = 0; //滑动触发最小值
    /**
     * When false, only the callbacks are suppressed; direction tracking and interception continue.
     */
    boolean needCallBack = true;

    public ExpandWrapListView(Context context) {
        // Every constructor ends in the three-argument form with defStyle 0.
        this(context, null);
    }

    public ExpandWrapListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandWrapListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            System.err.println("----------mTouchSlop:" + touchSlop);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getRawY();
                // The threshold is per event, measured from the previous event. For example, with
                // lastRawY at 100, a move to 106 counts as down, but a move to 105 does not.
                if (nowY - 5 > lastRawY) {
                    if (!movingDown) {
                        movingDown = true;
                        if (needCallBack && moveListener != null)
                            moveListener.onMoveDown();
                    }
                    // Returning true takes the gesture from the list's children, and the rest of
                    // it goes to onTouchEvent.
                    return true;
                } else if (nowY + touchSlop * 2 < lastRawY) {
                    movingDown = false;
                    if (needCallBack && moveListener != null)
                        moveListener.onMoveUp();
                    return true;
                }
                // Advances only on moves below both thresholds, so a slow drag of under 5 px per
                // event never counts as downward here.
                lastRawY = nowY;
                break;
            case MotionEvent.ACTION_UP:
                movingDown = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                downRawY = lastRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getRawY();
                if (nowY - 5 > lastRawY) {
                    if (!movingDown) {
                        movingDown = true;
                        if (needCallBack && moveListener != null)
                            moveListener.onMoveDown();
                    }
                } else if (nowY < lastRawY) {
                    movingDown = false;
                    if (needCallBack && moveListener != null)
                        moveListener.onMoveUp();
                }
                // Always advances, so every comparison in this method is against the immediately
                // previous event.
                lastRawY = nowY;
                break;
            case MotionEvent.ACTION_UP:
                if (movingDown) movingDown = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setNeedCallBack(boolean needCallBack) {
        this.needCallBack = needCallBack;
    }

    public void setOnMoveDirectionChangedListener(MoveDirectionListener l) {
        moveListener = l;
    }

    public interface MoveDirectionListener {
        void onMoveUp();

        void onMoveDown();
    }
}
