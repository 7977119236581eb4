/*
 * Finishes removing an order row once its resize animation ends. The row is hidden, the animated
 * view's size is restored, the order is removed from the adapter, and cancelOrder is sent with its
 * channel, event and start time.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class OrderItemAnimationListener implements Animation.AnimationListener {

    final OrderListFragment.OrderAdapter.ItemHolder holder;
    final ViewResizeAnimation animation;
    OrderItemAnimationListener(OrderListFragment.OrderAdapter.ItemHolder holder,
                               ViewResizeAnimation animation) {this.holder = holder; this.animation = animation;}
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.swipeLayout.setVisibility(View.GONE);
        // Uses the stored animation field, not the callback parameter, to restore the size.
        this.animation.restoreSize();
        holder.outerAdapter.fragment.adapter.remove(holder.orderInfo);
        holder.outerAdapter.fragment.cancelOrder(holder.orderInfo.getChnl_id(), holder.orderInfo.getEvent_id(),
                holder.orderInfo.getStart_time(), true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
