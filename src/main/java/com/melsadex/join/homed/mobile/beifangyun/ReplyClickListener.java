/*
 * Shows all replies for one comment row by rebinding its replies with the expand flag set, then
 * hides the row's view-all button.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.CommentChild;

class ReplyClickListener implements View.OnClickListener {
    final ReadNewsActivity.CommentAdapter adapter;
    final ReadNewsActivity.CommentAdapter.CommentViewHolder holder;
    final CommentChild child;
    ReplyClickListener(ReadNewsActivity.CommentAdapter adapter, ReadNewsActivity.CommentAdapter.CommentViewHolder holder, CommentChild child) {
        this.adapter = adapter; this.holder = holder; this.child = child;
    }

    @Override
    public void onClick(View view) {
        adapter.bindReplies(holder, child, true);
        // The button is hidden after the rebind, so the row cannot be expanded a second time.
        holder.viewAllReplies.setVisibility(View.GONE);
    }
}
