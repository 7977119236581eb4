package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

/**
 * The bottom bar of a news page opens the comment popup for the news itself (no parent comment).
 */
class ReadNewsMoreClickListener implements View.OnClickListener {
    final ReadNewsActivity activity;

    ReadNewsMoreClickListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new CommentPopupWindow(activity, activity.newsId, null, activity.userListener)
                .showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
