/*
 * When the marquee is dismissed, this clears the static refreshHelper on SubjectInfoActivity,
 * which the item click sets; the activity reference is not used.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class SubjectInfoDismissListener implements MarqueeView.MarqueeListener {
    final SubjectInfoActivity subjectInfoActivity;

    SubjectInfoDismissListener(SubjectInfoActivity activity) {
        subjectInfoActivity = activity;
    }

    @Override
    public void onDismiss() {
        SubjectInfoActivity.refreshHelper = null;
    }
}
