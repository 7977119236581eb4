/*
 * Turns a tap on the video fragment's back button into a back-key press on the activity that hosts
 * it.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final VideoFragment2 fragment;

    BackClickListener2(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
