/*
 * Gesture overlay that, after setType is called with a touch event and a type, clears the current
 * gesture at the next draw and paints one tinted mark at the touch point: a thick ring for type 0,
 * two thin rings for 1, a translucent filled disc for 2. After painting it posts message 0 to its
 * handler with a delay; with OverlayInvalidateHandler that message redraws the view with no
 * pending mark, erasing it. onTouch records the touch point and, on a lift, asks for a clearing
 * redraw.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyGestureOverlayView extends GestureOverlayView implements  View.OnTouchListener{

    private int touchX=0, touchY=0;
    public static int alpha=255;
    private Handler handler;
    /**
     * Set by setType or a lift in onTouch and reset by onDraw, so each request paints at most
     * once.
     */
    private boolean redrawPending = false;
    /**
     * -1 means no mark; onDraw resets it to -1 after each pending redraw.
     */
    private int pendingType = -1;
    int radius = 80;
    public  MyGestureOverlayView(Context context, AttributeSet attrs){
        super(context, attrs);

        handler=new GestureRedrawHandler(this);
    }

    public MyGestureOverlayView(Context context) {
        super(context);
        handler=new GestureRepaintHandler(this);
    }

    public MyGestureOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        handler=new OverlayInvalidateHandler(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        alpha -= 3;

        canvas.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        if(redrawPending) {
            // The animated clear removes the drawn gesture before the mark is painted.
            clear(true);
            redrawPending = false;
            if (pendingType == 0) {
                paint.setColor(Color.parseColor("#2DCAEB"));
                paint.setAlpha(180);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(25);
                canvas.drawCircle(touchX,touchY, 80,paint);
                // The ring waits 3000 ms before the erasing message; the other two marks wait 6000
                // ms.
                Handler handler = this.handler;
                if(handler != null) {
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }
            else if (pendingType == 1) {
                paint.setColor(Color.parseColor("#2DCAEB"));
                paint.setAlpha(180);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(14);
                canvas.drawCircle(touchX, touchY, 80, paint);

                canvas.drawCircle(touchX, touchY, 55, paint);
                Handler handler = this.handler;
                if(handler != null) {
                    handler.sendEmptyMessageDelayed(0, 6000);
                }
            }
            else if (pendingType == 2){
                paint.setColor(Color.parseColor("#2DCAEB"));
                paint.setAlpha(100);

                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(touchX, touchY, 160, paint);
                Handler handler = this.handler;
                if(handler != null) {
                    handler.sendEmptyMessageDelayed(0, 6000);
                }
            }
            pendingType = -1;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        touchX = (int)event.getX();
        touchY = (int)event.getY();
        // A lift with no pending setType only clears the gesture strokes.
        if(event.getAction() ==MotionEvent.ACTION_UP){
            redrawPending = true;
        }
        invalidate();
        return true;
    }

    public void setType(MotionEvent ev, int type){
        touchX = (int)ev.getX();
        touchY = (int)ev.getY();
        // Nothing is invalidated here; the mark appears on the next draw that the caller or the
        // system triggers.
        pendingType = type;
        redrawPending = true;
    }

}
