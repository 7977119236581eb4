/*
 * Finishes removing one history row when its animation ends. It hides the row's swipe layout,
 * restores the view size through the resize animation, removes the item from the adapter, and asks
 * the fragment to delete that history entry by id. Start and repeat events are ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.HistoryListFragment.HistoryAdapter.ViewHolder;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class HistoryItemAnimationListener implements Animation.AnimationListener {

    final ViewHolder holder;
    final ViewResizeAnimation adapter;

    HistoryItemAnimationListener(ViewHolder holder, ViewResizeAnimation adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }

    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.swipeLayout.setVisibility(View.GONE);
        adapter.restoreSize();
        holder.adapter.remove(holder.item);
        holder.adapter.fragment.deleteHistory(holder.item.getId(), true);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
