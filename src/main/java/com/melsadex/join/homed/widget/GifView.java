/*
 * Draws a 270-degree arc that advances ten degrees per frame and redraws itself every 30 ms while
 * shown, so setShow restarts the loop and setHide stops it.
 */
package com.melsadex.join.homed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: a spinning arc while shown (setShow), gone after setHide.
 */
public class GifView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int angle;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
    }

    public void setShow() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setHide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 36dp square by default; resolveSize lets an exact or at-most parent size win.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the radius by the stroke width keeps the whole stroke inside the view's
        // bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawArc(oval, angle, 270, false, paint);
        // When the view is hidden no redraw is posted, which ends the animation; 36 frames make
        // one full turn, about 1.1 s.
        if (isShown()) {
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
