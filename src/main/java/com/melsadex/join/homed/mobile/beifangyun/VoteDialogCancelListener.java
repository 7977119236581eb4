/*
 * Click handler that cancels the given dialog and turns voting back on, releasing the lock that
 * VoteClickListener sets before a vote.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

class VoteDialogCancelListener implements View.OnClickListener {
    final VideoView_Movie movie;
    final AlertDialog dialog;

    VoteDialogCancelListener(VideoView_Movie movie, AlertDialog dialog) {
        this.movie = movie;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        movie.voteEnabled = true;
        movie.voteButton.setEnabled(true);
    }
}
