/*
 * On click, jumps the vote list back to its first row and then takes the same steps as
 * ExpandWrapCallback.onMoveDown. Those steps hide the bottom bar and, only if the scroll container
 * is not visible, run the 330 ms mode-0 ExpandCollapseAnimation on it.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;
import android.view.animation.Animation;

import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandCollapseAnimation;

class FilterToggleClickListener implements View.OnClickListener {
  final VoteListActivity activity;

  FilterToggleClickListener(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.listView.setSelection(0);
    activity.bottomLayout.setVisibility(View.GONE);
    if (activity.scrollContainer.getVisibility() == View.VISIBLE) {
      return;
    }

    Animation animation = new ExpandCollapseAnimation(activity.scrollContainer, 0);
    animation.setDuration(330L);
    activity.scrollContainer.startAnimation(animation);
  }
}
