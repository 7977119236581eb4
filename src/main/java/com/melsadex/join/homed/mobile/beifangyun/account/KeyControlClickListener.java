/*
 * On click, calls onEnterVoice on the key-control fragment's remoteListener; while that listener
 * is null, the click does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class KeyControlClickListener implements View.OnClickListener {
    final KeyControlFragment fragment;
    KeyControlClickListener(KeyControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(fragment.remoteListener!=null){
            fragment.remoteListener.onEnterVoice();
        }
    }
}
