/*
 * Builds a rounded rectangle outline: a 2-pixel stroke in the given colour with a corner radius of
 * 5.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.graphics.drawable.GradientDrawable;

public class BorderDrawables {
	
	public static GradientDrawable createBorderDrawable(int color){
		GradientDrawable	mDataTypeDrawable = new GradientDrawable();
        mDataTypeDrawable.setStroke(2, color);
        mDataTypeDrawable.setCornerRadius(5);
        return mDataTypeDrawable;
	}
	
}
