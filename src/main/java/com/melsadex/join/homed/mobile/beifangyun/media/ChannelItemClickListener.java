package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ChannelItemClickListener implements View.OnClickListener {
    final VideoFragment2.VerticalProgramAdapter itemHolder;
    final VideoFragment2.ProgramViewHolder itemData;

    ChannelItemClickListener(VideoFragment2.VerticalProgramAdapter this_, VideoFragment2.ProgramViewHolder holder) {
        this.itemHolder = this_;
        this.itemData = holder;
    }

    @Override
    public void onClick(View view) {
        // Opens the player with no adapter, unlike the horizontal list, which passes its own.
        this.itemHolder.fragment.openPlayer(view, null, false, this.itemData.realtime);
    }
}
