/*
 * Completes the removal of a message row when its resize animation ends. The swipe layout is
 * hidden, the ViewResizeAnimation puts the view back to its stored size, and the holder's item is
 * removed from the fragment's adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;

class ItemRemoveListener implements Animation.AnimationListener {
	final MessageListFragment.MessageAdapter.MessageViewHolder holder;
	final ViewResizeAnimation itemAnimation;

	ItemRemoveListener(MessageListFragment.MessageAdapter.MessageViewHolder holder, ViewResizeAnimation itemAnimation){
		this.holder = holder;
		this.itemAnimation = itemAnimation;
	}

	@Override
    public void onAnimationStart(Animation animation)
    {
    }
    
	@Override
    public void onAnimationEnd(Animation animation)
    {
        // The row is hidden before its size is restored, so the restored size never shows on
        // screen.
        holder.swipeLayout.setVisibility(View.GONE);
        itemAnimation.restoreSize();
        holder.messageAdapter.fragment.adapter.remove(holder.item);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
