/*
 * Marquee listener that clears the fragment's marqueeView field when the marquee reports
 * dismissal, so the field no longer refers to a closed marquee.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class PopupDismissListener3 implements MarqueeView.MarqueeListener {
    PopupDismissListener3(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onDismiss() {
        fragment.marqueeView = null;
    }
}
