/*
 * Clears the fragment's marquee view reference when that view reports it was dismissed, so the
 * fragment stops holding it.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class PopupDismissListener implements MarqueeView.MarqueeListener {
    final RecommendPageFragment fragment;

    PopupDismissListener(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.marqueeView = null;
    }
}
