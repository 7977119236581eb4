/*
 * On click, hides labelLayout immediately. Only if filterBar is not currently visible does it run
 * a 330 ms ExpandCollapseAnimation on it in mode 0, the same steps ExpandListener takes on a
 * downward move.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandCollapseAnimation;

class HidePanelClickListener implements View.OnClickListener {
    final VideoFragment2 fragment;

    HidePanelClickListener(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.labelLayout.setVisibility(View.GONE);
        if (this.fragment.filterBar.getVisibility() == View.VISIBLE) {
            return;
        }
        ExpandCollapseAnimation animation = new ExpandCollapseAnimation(this.fragment.filterBar, 0);
        animation.setDuration(330L);
        this.fragment.filterBar.startAnimation(animation);
    }
}
