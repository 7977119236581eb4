/*
 * Finishes removing an offline list row once its collapse animation ends. It hides the swipe
 * layout, has the resize animation restore the view's size, removes the item from the adapter and
 * deletes it through the list fragment. It then replaces any pending message 0 on the fragment's
 * handler with a fresh one.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class OfflineAnimationEndListener implements Animation.AnimationListener {
    final OfflineListFragment.OfflineAdapter.ViewHolder holder;
    final ViewResizeAnimation callback;

    OfflineAnimationEndListener(OfflineListFragment.OfflineAdapter.ViewHolder vh, ViewResizeAnimation anim) {
        holder = vh;
        callback = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.swipeLayout.setVisibility(View.GONE);
        callback.restoreSize();
        holder.offlineAdapter.listFragment.adapter.remove(holder.item);
        holder.offlineAdapter.listFragment.deleteItem(holder.item);
        holder.offlineAdapter.listFragment.handler.removeMessages(0);
        holder.offlineAdapter.listFragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
