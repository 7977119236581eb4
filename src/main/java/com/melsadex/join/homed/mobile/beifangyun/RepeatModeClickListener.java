/*
 * Cycles the local player's repeat mode on each tap and keeps the mode as the view's tag. The
 * order is no_repeate, then single_repeate, then list_repeate, then back to no_repeate, and the
 * label text changes to match: no repeat, single-track repeat, list repeat.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

class RepeatModeClickListener implements View.OnClickListener {
    final VideoView_Local videoView;

    RepeatModeClickListener(VideoView_Local videoView_Local) {
        this.videoView = videoView_Local;
    }

    @Override
    public void onClick(View view) {
        if (this.videoView.repeatModeView.getTag().toString().equals("no_repeate")) {
            this.videoView.repeatModeView.setText("单曲循环");
            this.videoView.repeatModeView.setTag("single_repeate");
        } else if (this.videoView.repeatModeView.getTag().toString().equals("single_repeate")) {
            this.videoView.repeatModeView.setText("列表循环");
            this.videoView.repeatModeView.setTag("list_repeate");
        } else {
            this.videoView.repeatModeView.setText("不循环");
            this.videoView.repeatModeView.setTag("no_repeate");
        }
    }
}
