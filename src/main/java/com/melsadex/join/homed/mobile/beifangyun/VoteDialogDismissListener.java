/*
 * Turns the movie player's vote flag and button back on whenever the dialog it is attached to is
 * dismissed, however that happens.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.DialogInterface;

class VoteDialogDismissListener implements DialogInterface.OnDismissListener {
    final VideoView_Movie movie;

    VoteDialogDismissListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        movie.voteEnabled = true;
        movie.voteButton.setEnabled(true);
    }
}
