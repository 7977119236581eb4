/*
 * When the marquee reports dismissal, clears VideoFragment2's static shared widget; the held
 * fragment is not used.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class FragmentResetCallback implements MarqueeView.MarqueeListener {
    final VideoFragment2 fragment;

    FragmentResetCallback(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        VideoFragment2.sharedWidget = null;
    }
}
