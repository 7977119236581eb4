/*
 * Generates the code at draw time. Each onDraw picks four characters from CHARS, paints them in
 * random colours, and replaces the static list that getChars exposes, so the expected answer
 * changes whenever the view redraws.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A captcha view: each draw shows four new random letters or digits, which getChars returns.
 */
public class DynamicCode extends View {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Static, so getChars needs no view reference; it holds the code of the most recently drawn
     * instance and is empty until the first draw.
     */
    private static List<Character> chars = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DynamicCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static List<Character> getChars() {
        return chars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Character> next = new ArrayList<>();
        // The width is split in five so four characters fit with margins. For a width of 500, step
        // is 100 and the x positions are 60, 160, 260 and 360.
        float step = getWidth() / 5f;
        paint.setTextSize(getHeight() * 0.6f);
        for (int i = 0; i < 4; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            next.add(c);
            // Keeping each channel below 200 stops the text from getting too light.
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawText(String.valueOf(c), step * (i + 0.6f), getHeight() * 0.7f, paint);
        }
        // The list is swapped whole after drawing, so readers never see a half-built code.
        chars = next;
    }
}
