/*
 * Opens the comment popup for the current movie when the bound view is tapped, anchored to the
 * bottom centre of the window over moreView.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.Gravity;
import android.view.View;

class CommentPopupShowListener
        implements View.OnClickListener {

    final VideoView_Movie movieView;

    CommentPopupShowListener(
            VideoView_Movie movie) {
        movieView = movie;
    }

    @Override
    public void onClick(View v) {
        // movieView serves both as the FragmentActivity that hosts the popup and, through its
        // commentListener, as the success callback.
        CommentPopupWindow popup = new CommentPopupWindow(movieView,
                movieView.vodId, null, movieView.commentListener);
        popup.showAtLocation(movieView.moreView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }

}
