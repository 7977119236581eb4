/*
 * Confirm button of the vote dialog. It closes the dialog, then either asks the user to pick an
 * option or submits the vote.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.vote.VoteApi;

class VoteConfirmClickListener implements View.OnClickListener {

    final VideoView_Movie movie;
    final AlertDialog dialog;
    final String option;

    VoteConfirmClickListener(VideoView_Movie movie, AlertDialog dialog, String option) {
        this.movie = movie;
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // With no option chosen, voting is re-enabled here because no request follows; after a
        // submit, VoteSubmitListener re-enables it once the reply arrives.
        if(TextUtils.isEmpty(movie.selectedVoteId)) {
            movie.showTipDialog("请选择投票的选项");
            movie.voteEnabled = true;
            movie.voteButton.setEnabled(true);
        } else {
            // Sends the fixed value 10 along with this listener's option string and the selected
            // vote id.
            VoteApi.getInstance().voteStuffWithType(movie.voteType, movie.voteInfo.participantId, movie.voteInfo.voteActivityId, 10, option, movie.selectedVoteId, new VoteSubmitListener(VoteConfirmClickListener.this));
        }
    }

}
