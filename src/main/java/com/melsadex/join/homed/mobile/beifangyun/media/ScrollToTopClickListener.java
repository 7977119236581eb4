/*
 * Jumps the fragment's program list back to its first row on click, without a smooth scroll.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final VideoFragment2 fragment;

    ScrollToTopClickListener(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.programList.setSelection(0);
    }
}
