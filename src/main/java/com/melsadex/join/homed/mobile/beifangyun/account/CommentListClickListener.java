/*
 * Opens the comment entry popup when a view in the comment list is tapped. It anchors the popup at
 * the bottom centre of the activity's root view and hands it the fragment's comment id and
 * listener, so the fragment can react after a comment is posted.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;
import com.melsadex.join.homed.mobile.beifangyun.R;

class CommentListClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    CommentListClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int count = 0;
        CommentListObject commentData = fragment.commentData;
        if (commentData != null) {
            count = commentData.getTotal();
        }
        CommentPopupWindow popupWindow = new CommentPopupWindow(fragment.getActivity(), fragment.commentId, null,
                fragment.commentListener);
		popupWindow.showAtLocation((View) fragment.getActivity().findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
