/*
 * Animates a view's layout size from the size it has when the animation is built towards a target
 * width and height, writing interpolated values into its layout params on each frame; restoreSize
 * puts back the starting size.
 */
package com.melsadex.join.homed.mobile.beifangyun.b;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizeAnimation extends Animation {
    View view;
    int originalWidth;
    int originalHeight;
    int widthDelta; // difference between start and desired width
    int heightDelta; // difference between start and desired height

    public ViewResizeAnimation(View view, int width, int height) {
        this.view = view;
        // Sizes are read here, so the view must already be laid out, or the starting size is 0.
        originalWidth = view.getWidth();
        originalHeight = view.getHeight();
        widthDelta = heightDelta = 0;

        // A negative target leaves that dimension's delta at 0, so that dimension keeps its
        // starting size.
        if (width >= 0) {
            widthDelta = width - originalWidth;
        }
        if (height >= 0) {
            heightDelta = height - originalHeight;
        }
    }

    public void restoreSize() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = originalWidth;
        lp.height = originalHeight;
        view.setLayoutParams(lp);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // With a start width of 100 and a target of 300 the delta is 200, so at interpolatedTime
        // 0.5 the width is 100 + 200 * 0.5 = 200; the cast drops any fraction.
        lp.width = (int) (originalWidth + widthDelta * interpolatedTime);
        lp.height = (int) (originalHeight + heightDelta * interpolatedTime);
        view.setLayoutParams(lp);
    }
}
