/*
 * Clips drawing to the largest circle centred in the view and fills it with the bitmaps from
 * setImageBitmaps, each in an equal vertical strip from left to right. With no bitmaps it draws
 * the ImageView's own drawable inside the same circle instead. setImageBitmaps copies the given
 * entries into its own list and asks for a redraw.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Round avatar composed of several bitmaps: one fills the circle, more are set side by side as
 * equal vertical slices of it.
 */
public class CircularImageView extends ImageView {
    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clip = new Path();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmaps(List<Bitmap> list) {
        bitmaps.clear();
        // Passing null clears the avatar; null entries stay in the list and leave their strip
        // empty.
        if (list != null) bitmaps.addAll(list);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        int n = bitmaps.size();
        if (n == 0) {
            super.onDraw(canvas);
        }
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.get(i);
            if (b == null) continue;
            // Strip i of n spans w*i/n to w*(i+1)/n: with w = 90 and n = 3, strip 1 runs from 30
            // to 60.
            RectF dst = new RectF(w * i / (float) n, 0, w * (i + 1) / (float) n, h);
            // The centre 1/n of each bitmap's width is used at full height: a 300 px wide bitmap
            // with n = 3 gives sw = 100 and left = 100.
            int sw = (int) (b.getWidth() / (float) n);
            int left = (b.getWidth() - sw) / 2;
            canvas.drawBitmap(b, new Rect(left, 0, left + sw, b.getHeight()), dst, paint);
        }
        // Matches the save above, so the circular clip ends with this draw.
        canvas.restore();
    }
}
