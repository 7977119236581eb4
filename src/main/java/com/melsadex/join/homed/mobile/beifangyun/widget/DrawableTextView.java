package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with one compound drawable that can be swapped at run time.
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tag holds the drawable's id, as the region row's toggle reads it; a layout's left
        // drawable is the first.
        int left = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableLeft", 0);
        if (left != 0) setTag(left);
    }

    /**
     * @param side 0 left, 1 top, 2 right, 3 bottom
     * @param paddingDp gap between the drawable and the text
     */
    public void setDrawable(int resId, int side, int paddingDp) {
        Drawable d = resId == 0 ? null : getResources().getDrawable(resId);
        if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Drawable[] ds = new Drawable[4];
        ds[side] = d;
        setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        setTag(resId == 0 ? null : Integer.valueOf(resId));
        setCompoundDrawablePadding((int) (paddingDp * getResources().getDisplayMetrics().density));
    }
}
