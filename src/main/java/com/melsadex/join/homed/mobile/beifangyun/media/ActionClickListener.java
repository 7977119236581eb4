/*
 * Forwards a click to the grid adapter's fragment, which opens the player for the clicked view
 * with the flag true and null for the other arguments.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final VideoFragment2.GridProgramAdapter holder;

    ActionClickListener(VideoFragment2.GridProgramAdapter holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.openPlayer(v, null, true, null);
    }
}
