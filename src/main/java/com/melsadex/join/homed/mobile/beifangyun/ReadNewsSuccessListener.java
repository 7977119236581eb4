/*
 * Reloads the news comment history once a comment has been posted.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class ReadNewsSuccessListener implements CommentPopupWindow.CommentSuccessListener {
	final ReadNewsActivity activity;
	ReadNewsSuccessListener(ReadNewsActivity activity) {this.activity = activity;}
	@Override
	public void onSuccess() {activity.loadCommentHistory();}
}
