/*
 * Lets ImageView measure as usual, then replaces the height with width * ratio.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width: height = width * ratio.
 */
public class RatioImageView extends ImageView {
    /**
     * With the default ratio, a view 1080 px wide is 604 px tall (604.8 truncated).
     */
    private float ratio = 0.56f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // A ratio of 0 or less, or a zero width, keeps ImageView's own measured height.
        if (ratio > 0 && width > 0) {
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
