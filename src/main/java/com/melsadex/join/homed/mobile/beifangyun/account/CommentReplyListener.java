/*
 * Opens the same reply popup as ChildCommentReplyListener, but for a top-level comment item whose
 * id is read directly with getComment_id. The popup is built on the hosting activity with the
 * fragment's commentId and commentListener and placed over comment_root; the id is joined to an
 * empty string to pass it as text.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;
import com.melsadex.join.homed.mobile.beifangyun.R;

class CommentReplyListener implements View.OnClickListener {
    final CommentListFragment.CommentAdapter adapter;
    final CommentListObject.CommentListItem comment;

    CommentReplyListener(CommentListFragment.CommentAdapter adapter, CommentListObject.CommentListItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        new CommentPopupWindow(adapter.fragment.getActivity(), adapter.fragment.commentId,
                "" + this.comment.getComment_id(), adapter.fragment.commentListener).showAtLocation((View) this.adapter.fragment.getActivity().findViewById(R.id.comment_root), 81, 0, 0);
    }
}
