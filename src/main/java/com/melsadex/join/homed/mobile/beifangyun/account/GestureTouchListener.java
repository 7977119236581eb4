/*
 * Passes every touch event on the bound view to the fragment's gesture detector.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final GestureControlFragment fragment;
    GestureTouchListener(GestureControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.gestureDetector.onTouchEvent(event);
        // Returning true consumes the event, so the view's own click or scroll handling never sees
        // it.
        return true;
    }
}
