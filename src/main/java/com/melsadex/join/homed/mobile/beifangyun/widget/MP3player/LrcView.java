/*
 * Draws the row list centred on the current index, one lineHeight apart, and keeps that index in
 * step with playback through seekLrcToTime. While a finger is down, playback updates are ignored
 * and the whole list follows the drag. On release, the drag distance in whole lines picks the new
 * row, which seekLrc reports to the listener when it counts as a user seek.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Lyrics with the current line centred and highlighted. Dragging scrolls through the lines; on
 * release the line in the middle is reported to the listener as the new position.
 */
public class LrcView extends View implements ILrcView {
    private List<LrcRow> rows;
    private int current;
    private LrcViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line spacing is 32dp, twice the 16dp text size.
     */
    private final float lineHeight;
    private float downY;
    /**
     * Vertical drag distance in px since ACTION_DOWN, positive when dragging down; onDraw adds it
     * to every line's y.
     */
    private float dragOffset;
    private boolean dragging;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * d);
        paint.setTextAlign(Paint.Align.CENTER);
        lineHeight = 32 * d;
    }

    @Override
    public void setLrc(List<LrcRow> lrcRows) {
        rows = lrcRows;
        // Display starts at the first row; null or empty rows make onDraw show the no-lyrics text.
        current = 0;
        invalidate();
    }

    @Override
    public void setListener(LrcViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void seekLrcToTime(long timePassed) {
        if (rows == null || rows.isEmpty() || dragging) return;
        int index = 0;
        // The scan keeps the last row whose time has passed and stops at the first later one, so
        // rows must be in time order. Rows at 0, 5000 and 9000 ms with 6000 passed give index 1; a
        // time before the first row stays at 0.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).time <= timePassed) index = i;
            else break;
        }
        seekLrc(index, false);
    }

    /** Shows line position; fromUser also tells the listener. */
    public void seekLrc(int position, boolean fromUser) {
        // Out-of-range positions are ignored, as is any call before setLrc.
        if (rows == null || position < 0 || position >= rows.size()) return;
        if (current != position) {
            current = position;
            postInvalidate();
        }
        if (fromUser && listener != null) listener.onLrcSeeked(position, rows.get(position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (rows == null || rows.isEmpty()) return super.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragOffset = 0;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset = e.getY() - downY;
                invalidate();
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, ends the drag.
            default:
                dragging = false;
                // Dragging down moves to earlier rows: with lineHeight 64 px, a 150 px drag rounds
                // to 2 lines, so current 5 becomes 3. The result is clamped to the list.
                int target = Math.max(0, Math.min(rows.size() - 1, current - Math.round(dragOffset / lineHeight)));
                dragOffset = 0;
                // A tap that neither moves nor changes the row is not reported. A release more
                // than half a line from the press, or one that lands on another row, is reported.
                seekLrc(target, target != current || Math.abs(e.getY() - downY) > lineHeight / 2);
                invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        if (rows == null || rows.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText("暂无歌词", cx, getHeight() / 2f, paint);
            return;
        }
        float centerY = getHeight() / 2f + dragOffset;
        for (int i = 0; i < rows.size(); i++) {
            float y = centerY + (i - current) * lineHeight;
            // Skips rows lying more than one line outside the view.
            if (y < -lineHeight || y > getHeight() + lineHeight) continue;
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawText(rows.get(i).content, cx, y, paint);
        }
    }
}
