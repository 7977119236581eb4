/*
 * Handles a drop in the drag-sort channel list without reordering anything; a drop at a new
 * position only shows a tip from the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.mobeta.android.dslv.DragSortListView;

class ChannelDragListener implements DragSortListView.DropListener {
    final ChannelManageActivity channelManageActivity;

    ChannelDragListener(ChannelManageActivity activity) {
        channelManageActivity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // An item released at its own position has not moved, so no tip appears.
        if (from == to) return;
        channelManageActivity.showTip("暂不支持频道排序，试试频道置顶吧");
    }
}
