/*
 * Opens the player for a row of the horizontal program list, passing the fragment's
 * horizontalAdapter, false and the bound holder's realtime value. The vertical list, by contrast,
 * passes no adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
    final VideoFragment2.HorizontalProgramAdapter adapter;
    final VideoFragment2.ProgramViewHolder holder;

    VideoItemClickListener(VideoFragment2.HorizontalProgramAdapter adapter, VideoFragment2.ProgramViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.openPlayer(view, this.adapter.fragment.horizontalAdapter, false, this.holder.realtime);
    }
}
