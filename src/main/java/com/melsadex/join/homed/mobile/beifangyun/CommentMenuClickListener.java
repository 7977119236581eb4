/*
 * Opens a CommentPopupWindow for one comment when its menu view is tapped. The popup gets the
 * adapter's activity, that activity's news id, the comment id as text and the activity's user
 * listener.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

import com.melsadex.join.homed.entity.CommentListObject;

class CommentMenuClickListener implements View.OnClickListener {
	
	final ReadNewsActivity.CommentAdapter listener;
	final CommentListObject.CommentListItem comment;
	
	CommentMenuClickListener(ReadNewsActivity.CommentAdapter listener, CommentListObject.CommentListItem item) {
		this.listener = listener;
		this.comment = item;
	}
	
	@Override
	public void onClick(View view) {
        CommentPopupWindow popupWindow = new CommentPopupWindow(listener.activity, listener.activity.newsId, comment.getComment_id()+"", listener.activity.userListener);
        // The popup is placed at the bottom, centred horizontally, with no offset, relative to the
        // activity's main container view.
        popupWindow.showAtLocation((View) listener.activity.findViewById(R.id.ll_read_news_main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
