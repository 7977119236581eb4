/*
 * Opens the reply popup for a child comment, anchored on the activity's comment_root view. The
 * popup gets the fragment's commentId, this child's own comment id read through getCommentInfo and
 * turned into a string, and the fragment's commentListener; it is shown with gravity value 81 and
 * no offset.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;
import com.melsadex.join.homed.mobile.beifangyun.R;

class ChildCommentReplyListener implements View.OnClickListener {
    final CommentListFragment.CommentAdapter adapter;
    final CommentChild comment;

    ChildCommentReplyListener(CommentListFragment.CommentAdapter adapter, CommentChild comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        new CommentPopupWindow(this.adapter.fragment.getActivity(), this.adapter.fragment.commentId,
                "" + this.comment.getCommentInfo().getComment_id(), this.adapter.fragment.commentListener).showAtLocation((View) this.adapter.fragment.getActivity().findViewById(R.id.comment_root), 81, 0, 0);
    }
}
