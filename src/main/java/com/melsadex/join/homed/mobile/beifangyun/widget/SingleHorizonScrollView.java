/*
 * Horizontal scroll view whose only child is a LinearLayout it creates itself. Callers add
 * children through getLinear, and scrollToPosition smooth-scrolls so a chosen child is centred
 * against AppSettings.screenWidth.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melsadex.join.homed.AppSettings;

/**
 * 只包含一个水平 LinearLayout 的横向滚动视图
 */
public class SingleHorizonScrollView extends HorizontalScrollView{
    
    /**
     * Stretches to the full height and wraps its width so it can grow past the screen and scroll.
     */
    private LinearLayout container;    
    
    public SingleHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, layoutParams);
    }
    
    // 将指定位置的子 view 滚动到居中
    public void scrollToPosition(View centerView, int position) {
    	System.out.println("aaaaaaaaaaaa position: "+position);
    	// position must be below the container's child count; otherwise getChildAt gives null and
    	// the next line fails.
    	View selected = container.getChildAt(position);
    	int DeviderWidth = AppSettings.screenWidth;
    	// Scrolls so the child's centre lands AppSettings.screenWidth/2 px from the left edge.
    	// For example, left 600, width 100 and value 720 give scroll x 290.
    	smoothScrollTo(selected.getLeft() + selected.getWidth() / 2 - DeviderWidth / 2, 0);
    }
    
    /**
     * Children added through this container are what scrollToPosition indexes.
     */
    public LinearLayout getLinear() {
        return container;
    }
}
