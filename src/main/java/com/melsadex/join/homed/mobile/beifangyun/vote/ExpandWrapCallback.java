/*
 * Reacts to the scroll direction reported by ExpandWrapListView by showing or hiding the vote
 * list's bottom bar and by animating the scroll container. Scrolling up refreshes the title,
 * slides the bar in once and runs ExpandCollapseAnimation with mode 1. Scrolling down hides the
 * bar at once and runs mode 0 only on a container that is not visible. Both handlers read and
 * change views owned by VoteListActivity, so they must run on the UI thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandCollapseAnimation;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandWrapListView;

class ExpandWrapCallback implements ExpandWrapListView.MoveDirectionListener {
  final VoteListActivity activity;

  ExpandWrapCallback(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMoveUp() {
    activity.updateTitle();

    // Returning here keeps repeated up events from restarting the slide and expand animations
    // while the bar is already shown.
    if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    activity.bottomLayout.setVisibility(View.VISIBLE);
    AnimatorSet set = new AnimatorSet();
    // The X animator goes from 0 to 0 and so moves nothing. The Y animator moves the bar by the
    // pixel value AppSettings.dpToPx gives for 50, truncated to an int, over 500 ms.
    set.playTogether(
      ObjectAnimator.ofFloat(activity.bottomLayout, "translationX", 0, 0),
      ObjectAnimator.ofFloat(activity.bottomLayout, "translationY", 0, (int) AppSettings.dpToPx(50.0F))
    );
    set.setDuration(500).start();

    Animation animation = new ExpandCollapseAnimation(activity.scrollContainer, 1);
    animation.setDuration(330L);
    activity.scrollContainer.startAnimation(animation);
  }

  @Override
  public void onMoveDown() {
    activity.bottomLayout.setVisibility(View.GONE);

    // A container that is already visible is left as it is; only a hidden one gets the mode-0
    // animation.
    if (activity.scrollContainer.getVisibility() == View.VISIBLE) {
      return;
    }

    Animation animation = new ExpandCollapseAnimation(activity.scrollContainer, 0);
    animation.setDuration(330L);
    activity.scrollContainer.startAnimation(animation);
  }
}
