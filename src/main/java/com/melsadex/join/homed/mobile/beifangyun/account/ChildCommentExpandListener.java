/*
 * Click handler for a comment's more-replies link: it re-binds the holder's replies for the given
 * comment with the flag set to true, then hides the link so it cannot be clicked again.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.CommentChild;

class ChildCommentExpandListener implements View.OnClickListener {
    final CommentListFragment.CommentAdapter.CommentViewHolder holder;
    final CommentChild comment;

    ChildCommentExpandListener(CommentListFragment.CommentAdapter adapter, CommentListFragment.CommentAdapter.CommentViewHolder holder, CommentChild comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.bindReplies(this.holder, this.comment, true);
        this.holder.moreRepliesText.setVisibility(View.GONE);
    }

    final CommentListFragment.CommentAdapter adapter;
}
