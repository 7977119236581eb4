/*
 * Opens the fragment's player for a row of the vertical program list. It passes a null adapter,
 * false and the realtime value of the holder bound to that row.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ChannelItemClickListener implements View.OnClickListener {
    final VideoFragment2.VerticalProgramAdapter adapter;
    final VideoFragment2.ProgramViewHolder holder;

    ChannelItemClickListener(VideoFragment2.VerticalProgramAdapter adapter, VideoFragment2.ProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.openPlayer(view, null, false, this.holder.realtime);
    }
}
