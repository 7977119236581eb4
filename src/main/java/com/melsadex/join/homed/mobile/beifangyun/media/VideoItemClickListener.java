package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
    final VideoFragment2.HorizontalProgramAdapter itemHolder;
    final VideoFragment2.ProgramViewHolder itemData;

    VideoItemClickListener(VideoFragment2.HorizontalProgramAdapter this_, VideoFragment2.ProgramViewHolder holder) {
        this.itemHolder = this_;
        this.itemData = holder;
    }

    @Override
    public void onClick(View view) {
        // Passes the horizontal adapter and this row's time view, while the vertical list passes
        // null for the adapter.
        this.itemHolder.fragment.openPlayer(view, this.itemHolder.fragment.horizontalAdapter, false, this.itemData.realtime);
    }
}
