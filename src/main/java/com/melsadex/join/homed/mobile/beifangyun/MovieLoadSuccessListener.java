/*
 * When a comment succeeds, reloads the comment history of the movie view's current vodId.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class MovieLoadSuccessListener implements CommentPopupWindow.CommentSuccessListener {
    final VideoView_Movie video;

    MovieLoadSuccessListener(VideoView_Movie video) {
        this.video = video;
    }

    @Override
    public void onSuccess() {
        this.video.loadCommentHistory(this.video.vodId);
    }
}
