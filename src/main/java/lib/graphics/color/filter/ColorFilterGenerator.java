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
            double rad = Math.toRadians(hue);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad) / (float) Math.sqrt(3);
            float d = cos + (1 - cos) / 3f;
            float p = (1 - cos) / 3f - sin;
            float q = (1 - cos) / 3f + sin;
            h.set(new float[]{d, p, q, 0, 0, q, d, p, 0, 0, p, q, d, 0, 0, 0, 0, 0, 1, 0});
            cm.postConcat(h);
        }
        return new ColorMatrixColorFilter(cm);
    }
}
