/*
 * Plays the program stored as the clicked view's tag, passing its id and the owning listener's
 * activity to VoteApi.playVideo; a view with no tag does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramTagClickListener implements View.OnClickListener {
    final ProgramResponseListener holder;

    ProgramTagClickListener(ProgramResponseListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) v.getTag();
        if (item != null) {
            VoteApi.getInstance().playVideo(holder.activity, item.getId());
        }
    }
}
