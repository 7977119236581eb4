/*
 * Click handler that leaves the comment list by sending a back press to the activity hosting the
 * comment fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class CommentBackListener implements View.OnClickListener {
    final CommentListFragment commentFragment;

    CommentBackListener(CommentListFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onClick(View v) {
        commentFragment.getActivity().onBackPressed();
    }
}
