package com.melsadex.join.homed.api;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

public class GradientUtils {

	/** A filled rectangle of the colour with rounded corners of the radius (px). */
	public static GradientDrawable createRoundedBackground(int color, int radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		return d;
	}

	/** A rounded outline (1dp) of the colour, e.g. around a selected label. */
	public static GradientDrawable createRoundedDrawable(int color, int radius) {
		GradientDrawable d = new GradientDrawable();
		d.setStroke(Math.max(1, (int) Resources.getSystem().getDisplayMetrics().density), color);
		d.setCornerRadius(radius);
		return d;
	}

	public static GradientDrawable createGradient(GradientDrawable.Orientation orientation, int[] colors) {
		return new GradientDrawable(orientation, colors);
	}
}
