/*
 * A single-line TextView whose layout text size is an upper bound: when the text or the width
 * changes, refit lowers the size 1 px at a time until the text fits the inner width or half the
 * layout size is reached. For example, starting from 40 px it tries 39, 38 and so on, and never
 * goes below 20.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.autoscale;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that shrinks its text (down to half the size set in the layout) until it
 * fits the width.
 */
public class AutofitTextView extends TextView {
    /**
     * Layout text size in pixels, read once in the constructor before any refit.
     */
    private final float maxSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
        setSingleLine(true);
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxSize <= 0) return;
        String text = getText().toString();
        // Sizes are tried on a copy of the view's paint, so the view's own size changes only once,
        // to the final value.
        measurePaint.set(getPaint());
        float size = maxSize, min = maxSize / 2;
        measurePaint.setTextSize(size);
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Setting the size only when it differs avoids a new layout pass when nothing changed.
        if (size != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The guard skips refits that run while the TextView constructor sets text, before maxSize
        // is assigned and while it is still 0.
        if (maxSize > 0) refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height changes do not affect the fit, so only a width change refits.
        if (w != oldw) refit(w);
    }
}
