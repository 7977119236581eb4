/*
 * Receives drag-move events from the drag-sort list and ignores them; the activity reference is
 * kept but never read here.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.mobeta.android.dslv.DragSortListView;

class ChannelDragMoveListener implements DragSortListView.DragListener {
    final ChannelManageActivity channelManageActivity;

    ChannelDragMoveListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void drag(int from, int to) {

    }
}
