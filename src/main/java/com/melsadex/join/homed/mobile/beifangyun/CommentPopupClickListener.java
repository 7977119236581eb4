/*
 * Opens the reply popup for one comment in the news reader, built from the screen's news id, the
 * comment's id and the screen's user listener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.entity.CommentChild;

class CommentPopupClickListener implements View.OnClickListener {
    final ReadNewsActivity.CommentAdapter adapter;
    final CommentChild child;
    CommentPopupClickListener(ReadNewsActivity.CommentAdapter adapter, CommentChild child) {
        this.adapter = adapter; this.child = child;
    }

    @Override
    public void onClick(View v) {
        ReadNewsActivity activity = adapter.activity;
        // The comment id becomes text by appending an empty string; the header view serves only as
        // the popup's parent, and the popup shows at bottom centre with no offset.
        new CommentPopupWindow(activity, activity.newsId, child.getCommentInfo().getComment_id() + "", adapter.activity.userListener)
            .showAtLocation((View) adapter.activity.findViewById(R.id.header_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
