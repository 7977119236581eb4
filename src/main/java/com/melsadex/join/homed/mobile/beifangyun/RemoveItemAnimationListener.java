/*
 * Finishes removing a favorite once its animation ends. It hides the row, restores the row's size
 * through the animation object, takes the item out of the fragment's adapter and asks the fragment
 * to cancel that favorite by id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class RemoveItemAnimationListener implements Animation.AnimationListener {
    final FavoriteListFragment.FavoriteAdapter.FavoriteViewHolder holder;
    final ViewResizeAnimation callback;

    RemoveItemAnimationListener(
            FavoriteListFragment.FavoriteAdapter.FavoriteViewHolder holder, ViewResizeAnimation callback) {
        super();
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.swipeLayout.setVisibility(View.GONE);
        callback.restoreSize();

        // The item leaves the list before the cancel call is made.
        holder.adapter.fragment.adapter.remove(holder.item);
        holder.adapter.fragment.cancelFavorite(holder.item.getId(), true);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
