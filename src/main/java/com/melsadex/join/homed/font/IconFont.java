/*
 * Applies a font loaded from the icons.ttf asset to paints and text views, loading it once and
 * sharing it. Because the font is set without a style, bold and italic from the previous typeface
 * are imitated with fake bold and a text skew.
 */
package com.melsadex.join.homed.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

public class IconFont {
	private static Typeface typeface;

	/**
	 * Synchronized so concurrent first calls load the asset once; a failed load caches
	 * Typeface.DEFAULT, and the asset is not tried again.
	 */
	public static synchronized Typeface getTypeface(Context context) {
		if (typeface == null)
			typeface = loadTypeface(context.getAssets(), "icons.ttf");
		return typeface;
	}

	private static Typeface loadTypeface(AssetManager manager, String assetPath) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(manager, assetPath);
		} catch (Exception exception) {
			exception.printStackTrace();
			typeface = Typeface.DEFAULT;
		}
		return typeface;
	}

	public static void applyToPaint(Context context, Paint textPaint) {
		if (textPaint.getTypeface() == null) {
			textPaint.setTypeface(getTypeface(context));
			return;
		}
		// A skew of -0.25 slants the glyphs like italic; BOLD_ITALIC sets both fake bold and the
		// skew.
		switch (textPaint.getTypeface().getStyle()) {
		case Typeface.BOLD_ITALIC:
			textPaint.setTypeface(getTypeface(context));
			textPaint.setFakeBoldText(true);
			textPaint.setTextSkewX(-0.25f);
			break;
		case Typeface.ITALIC:
			textPaint.setTypeface(getTypeface(context));
			textPaint.setTextSkewX(-0.25f);
			break;
		case Typeface.BOLD:
			textPaint.setTypeface(getTypeface(context));
			textPaint.setFakeBoldText(true);
			break;
		default:
			textPaint.setTypeface(getTypeface(context));
			break;
		}
	}

	/**
	 * Same style mapping as applyToPaint, applied to the view's own paint after setTypeface.
	 */
	public static void applyToTextView(TextView textView) {
		if (textView.getTypeface() == null) {
			textView.setTypeface(getTypeface(textView.getContext()));
			return;
		}
		switch (textView.getTypeface().getStyle()) {
		case Typeface.BOLD_ITALIC:
			textView.setTypeface(getTypeface(textView.getContext()));
			textView.getPaint().setFakeBoldText(true);
			textView.getPaint().setTextSkewX(-0.25f);
			break;
		case Typeface.ITALIC:
			textView.setTypeface(getTypeface(textView.getContext()));
			textView.getPaint().setTextSkewX(-0.25f);
			break;
		case Typeface.BOLD:
			textView.setTypeface(getTypeface(textView.getContext()));
			textView.getPaint().setFakeBoldText(true);
			break;
		default:
			textView.setTypeface(getTypeface(textView.getContext()));
			break;
		}
	}
}
