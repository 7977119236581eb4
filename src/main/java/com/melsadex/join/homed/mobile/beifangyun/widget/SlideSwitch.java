/*
 * Draws a rounded track, a green layer faded by alpha and a white knob at position; setState,
 * onSizeChanged and the animation task keep position and alpha. A tap runs SlideAnimationTask on a
 * new thread toward the opposite state, and running blocks a second tap until that finishes.
 * setState jumps straight to the end state and, when allowed, sends message 1 for on or 0 for off
 * through the handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch: a tap slides the knob (SlideAnimationTask) and tells the listener through
 * SwitchHandler. position is the knob's left offset, from minPosition to maxPosition; alpha fades
 * the "on" colour in as it moves.
 */
public class SlideSwitch extends View {

    public interface SlideSwitchListener {
        void open();

        void close();
    }

    SlideSwitchListener listener;
    /**
     * It is volatile because the worker thread clears it while the UI thread reads it.
     */
    volatile boolean running;
    boolean on;
    /**
     * Knob travel in px; settledPosition is set here to the end point for the current state.
     */
    int position, minPosition, maxPosition, settledPosition;
    /**
     * Ranges from 0 (off) to 255 (on) for the green layer.
     */
    int alpha;
    private boolean slideEnable = true;
    private boolean needCallbackWhenChangeStatus = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SwitchHandler handler = new SwitchHandler(this);

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideListener(SlideSwitchListener listener) {
        this.listener = listener;
    }

    public void setSlideEnable(boolean enable) {
        slideEnable = enable;
    }

    /** Whether setState also tells the listener. */
    public void setNeedCallbackWhenChangeStatus(boolean need) {
        needCallbackWhenChangeStatus = need;
    }

    public void setState(boolean isOn) {
        // Clearing the flag lets a tap be accepted again at once.
        running = false;
        on = isOn;
        position = settledPosition = isOn ? maxPosition : minPosition;
        alpha = isOn ? 255 : 0;
        redraw();
        if (needCallbackWhenChangeStatus && listener != null) {
            handler.sendEmptyMessage(isOn ? 1 : 0);
        }
    }

    void redraw() {
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults to 50dp x 28dp, within what the parent allows.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        minPosition = 0;
        // The knob is h wide, so its left edge runs from 0 to w - h: a 100x56 px view gives
        // maxPosition 44. The minimum of 1 keeps the range from being empty.
        maxPosition = Math.max(1, w - h);
        // Keeps the knob on the side of the current state after a resize.
        position = settledPosition = on ? maxPosition : minPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnable || !isEnabled()) return false;
        // Only the release starts a slide; returning true for DOWN is what brings the UP event
        // here.
        if (event.getAction() == MotionEvent.ACTION_UP && !running) {
            running = true;
            // The target is read on the UI thread before the worker starts.
            final boolean target = !on;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new SlideAnimationTask(SlideSwitch.this, target, handler).run();
                    running = false;
                }
            }).start();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float r = h / 2f;
        RectF track = new RectF(0, 0, w, h);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        // setAlpha comes after setColor because setColor also sets alpha from the colour. The next
        // setColor makes the knob opaque again.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre is at position + r, so position 0 touches the left end; its radius
        // leaves a 2dp margin.
        canvas.drawCircle(position + r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
