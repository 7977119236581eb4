/*
 * Animates a view in or out by moving its bottom margin between zero and minus its measured
 * height, with the end state also setting visibility. Height and layout params are read once in
 * the constructor, so the view must already be measured and use margin layout params. The
 * two-argument constructor also puts the margin at its starting value.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that either expands or collapses a view by changing its bottom margin.
 * 
 */
public class ExpandCollapseAnimation extends Animation {
    private View target;
    private int targetHeight;
    /**
     * Any nonzero value behaves as collapse.
     */
    private int mode = 0;// 0 expand 1 collapse
    private ViewGroup.MarginLayoutParams layoutParams;

    public ExpandCollapseAnimation(View target) {
        this.target = target;
        // Captured once; an unmeasured view gives 0, so the margin never moves.
        this.targetHeight = this.target.getMeasuredHeight();
        this.layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();

    }

    public ExpandCollapseAnimation(View target, int mode) {
        this(target);
        this.mode = mode;
        if (this.mode == 0)
            this.layoutParams.bottomMargin = -this.targetHeight;
        else
            this.layoutParams.bottomMargin = 0;
    }

    /**
     * {@inheritDoc}
     *
     * If mode<code> == 0 </code> it moves the view's bottom margin from minus its height to 0.
     *                    Otherwise it moves it from 0 to minus its height.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // E.g. height 200 at time 0.25: expand gives -200 + 50 = -150, collapse gives -50.
        if (interpolatedTime < 1.0f) {
            if (mode == 0)
                this.layoutParams.bottomMargin = -this.targetHeight
                        + (int) (this.targetHeight * interpolatedTime);
            else
                this.layoutParams.bottomMargin = -(int) (this.targetHeight * interpolatedTime);
            Log.d("ExpandCollapseAnimation", "anim height " + this.layoutParams.bottomMargin);
        } else {
            // Expand returns after its own requestLayout; collapse falls through to the shared
            // call below.
            if (mode == 0) {
                this.layoutParams.bottomMargin = 0;
                target.requestLayout();
                target.setVisibility(View.VISIBLE);
                return;
            } else {
                this.layoutParams.bottomMargin = -this.targetHeight;
                target.setVisibility(View.GONE);
            }
        }
        target.requestLayout();

    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        super.setAnimationListener(listener);
    }


}
