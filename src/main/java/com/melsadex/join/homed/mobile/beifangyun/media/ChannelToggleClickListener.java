/*
 * A single click listener serves two header views on the manage screen; the view's id decides
 * which channel list to show or collapse.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class ChannelToggleClickListener implements View.OnClickListener {
    final ChannelManageActivity channelManageActivity;

    ChannelToggleClickListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuishuangjian_play_pause:
                // Only GONE counts as collapsed; a list that is VISIBLE or INVISIBLE is set to
                // GONE by the click.
                if (channelManageActivity.leftList.getVisibility() == View.GONE) {
                    channelManageActivity.leftList.setVisibility(View.VISIBLE);
                } else {
                    channelManageActivity.leftList.setVisibility(View.GONE);
                }
                break;
            // The second id toggles rightList the same way; a click from any other view id matches
            // no case and does nothing.
            case R.id.tuishuangjian_next_episode:
                if (channelManageActivity.rightList.getVisibility() == View.GONE) {
                    channelManageActivity.rightList.setVisibility(View.VISIBLE);
                } else {
                    channelManageActivity.rightList.setVisibility(View.GONE);
                }
                break;
        }
    }
}
