/*
 * A SeekBar that also draws white 10×10 px marks at fractional positions along its width. setDots
 * copies the positions, and each onDraw paints the marks over the normal bar.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class HProgressBar extends SeekBar {
    /**
     * Each value is a fraction of the full view width, normally from 0 to 1. Null means no marks.
     */
    private float[] dots = null;
    private Paint dotPaint;

    public HProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        dotPaint = new Paint();
        dotPaint.setColor(0xFFFFFFFF);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // super.onDraw runs first, so the bar is drawn even when no marks are set.
        if (dots == null) return;
        for (int i = 0; i < dots.length; i++) {
            // Uses the whole view width, not the padded track. For example, width 500 and value
            // 0.5 give a mark from x 250 to 260, centred vertically ±5 px.
            Rect r = new Rect((int) (dots[i] * width), height / 2 - 5, (int) (dots[i] * width + 10), height / 2 + 5);
            canvas.drawRect(r, dotPaint);
        }

    }

    /**
     * Copies the values, so later changes to the caller's array have no effect. It does not call
     * invalidate, so the marks appear on the next redraw. A null array throws.
     */
    public void setDots(float dots[]) {
        this.dots = new float[dots.length];
        for (int i = 0; i < dots.length; i++)
            this.dots[i] = dots[i];
    }
}
