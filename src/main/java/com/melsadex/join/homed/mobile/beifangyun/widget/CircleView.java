/*
 * Draws a thin ring in the view's current text colour behind the centred text. The ring's width is
 * set once from the screen density, and its colour is read again on every draw.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centred text (an icon-font glyph) inside a circle outline drawn in the text colour.
 */
public class CircleView extends TextView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp wide, which is 4 px at density 2.
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ring.setColor(getCurrentTextColor());
        // The stroke straddles the circle, so taking off its full width keeps the ring inside the
        // view: a 48 px square at density 2 gives r = 24 - 4 = 20.
        float r = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ring);
        // The ring is drawn first, so the text is painted over it.
        super.onDraw(canvas);
    }
}
