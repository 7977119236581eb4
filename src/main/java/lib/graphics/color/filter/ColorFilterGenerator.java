package lib.graphics.color.filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Builds a colour filter from brightness, contrast and saturation offsets (-100..100) and a hue turn in degrees. */
public class ColorFilterGenerator {
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix cm = new ColorMatrix();
        float c = (contrast + 100) / 100f;
        float t = brightness * 2.55f + 128f * (1 - c);
        cm.set(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
        ColorMatrix s = new ColorMatrix();
        s.setSaturation((saturation + 100) / 100f);
        cm.postConcat(s);
        if (hue != 0) {
            ColorMatrix h = new ColorMatrix();
            for (int axis = 0; axis < 3; axis++) {
                ColorMatrix r = new ColorMatrix();
                r.setRotate(axis, hue / 3f);
                h.postConcat(r);
            }
            cm.postConcat(h);
        }
        return new ColorMatrixColorFilter(cm);
    }
}
