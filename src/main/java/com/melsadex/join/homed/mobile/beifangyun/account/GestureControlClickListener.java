/*
 * On click, calls onEnterVoice on the gesture fragment's listener; the null check makes the click
 * do nothing until a listener is attached.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class GestureControlClickListener implements View.OnClickListener {
    final GestureControlFragment fragment;
    GestureControlClickListener(GestureControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(fragment.listener!=null){
            fragment.listener.onEnterVoice();
        }
    }
}
