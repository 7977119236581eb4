/*
 * Loads the icons.ttf asset once and applies it to TextViews, keeping the view's bold or italic
 * look by imitating it on the text paint. getIconTypeface caches the typeface in a static field
 * under the class lock. After the first load, every call returns that cached object. applyIconFont
 * goes through getIconTypeface for each view.
 */
package com.melsadex.join.homed.mobile.beifangyun.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class IconFont {
    /**
     * Null until the first getIconTypeface call, and never reset after that.
     */
    private static Typeface iconTypeface;

    public static synchronized Typeface getIconTypeface(Context context) {
        // If loading fails, Typeface.DEFAULT is cached in its place, so later calls get the
        // default font and never retry the asset.
        if (iconTypeface == null)
            iconTypeface = loadTypeface(context.getAssets(), "icons.ttf");
        return iconTypeface;
    }

    private static Typeface loadTypeface(AssetManager assets, String path) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(assets, path);
        } catch (Exception e) {
            e.printStackTrace();
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static void applyIconFont(TextView textView) {
        Typeface typeface = textView.getTypeface();
        // A view with no typeface set gets the icon font with no style emulation.
        if (typeface == null) {
            textView.setTypeface(getIconTypeface(textView.getContext()));
            return;
        }

        // the icon font has no bold/italic variants, so emulate them on the paint
        switch (typeface.getStyle()) {
            case Typeface.BOLD:
                textView.setTypeface(getIconTypeface(textView.getContext()));
                textView.getPaint().setFakeBoldText(true);
                break;
            case Typeface.ITALIC:
                textView.setTypeface(getIconTypeface(textView.getContext()));
                // A skew of -0.25 slants the glyphs to look italic; the bold-italic case applies
                // the same skew plus fake bold.
                textView.getPaint().setTextSkewX(-0.25f);
                break;
            case Typeface.BOLD_ITALIC:
                textView.setTypeface(getIconTypeface(textView.getContext()));
                textView.getPaint().setFakeBoldText(true);
                textView.getPaint().setTextSkewX(-0.25f);
                break;
            default:
                // For normal style, only the font is set; the paint's fake-bold and skew settings
                // are left as they were.
                textView.setTypeface(getIconTypeface(textView.getContext()));
                break;
        }
    }
}
