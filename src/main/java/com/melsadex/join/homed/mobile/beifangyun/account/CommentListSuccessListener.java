/*
 * Callback handed to the comment popup: once a comment is reported as posted, it asks the owning
 * fragment to load its comments again so the list includes the new one.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;

class CommentListSuccessListener implements CommentPopupWindow.CommentSuccessListener {
    final CommentListFragment fragment;

    CommentListSuccessListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.loadComments();
    }
}
