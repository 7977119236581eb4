package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;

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
                "" + this.comment.getComment_id(), adapter.fragment.commentListener).showAtLocation((View) this.adapter.fragment.getActivity().findViewById(2131297013), 81, 0, 0);
    }
}
