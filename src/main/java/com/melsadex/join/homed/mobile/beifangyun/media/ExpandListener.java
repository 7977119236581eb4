/*
 * Reacts to the list's drag direction. Moving up reveals labelLayout, slides it down by 50 dp and
 * runs the filterBar animation in mode 1. Moving down hides labelLayout at once and runs mode 0
 * only when filterBar is not visible.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandCollapseAnimation;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandWrapListView;

class ExpandListener implements ExpandWrapListView.MoveDirectionListener {
   final VideoFragment2 fragment;

   ExpandListener(VideoFragment2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onMoveUp() {
      // Without this check, repeated move-up events would restart both animations each time.
      if (this.fragment.labelLayout.getVisibility() == View.VISIBLE) {
         return;
      }
      this.fragment.labelLayout.setVisibility(View.VISIBLE);
      AnimatorSet set = new AnimatorSet();
      // The translationX animator runs from 0 to 0, so only the vertical slide moves; both play
      // together for 500 ms.
      set.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.fragment.labelLayout, "translationX", new float[]{0.0F, 0.0F}), ObjectAnimator.ofFloat(this.fragment.labelLayout, "translationY", new float[]{0.0F, (float)((int)AppSettings.dpToPx(50.0F))})});
      set.setDuration(500L).start();

      ExpandCollapseAnimation animation = new ExpandCollapseAnimation(this.fragment.filterBar, 1);
      animation.setDuration(330L);
      this.fragment.filterBar.startAnimation(animation);
   }

   @Override
   public void onMoveDown() {
      this.fragment.labelLayout.setVisibility(View.GONE);
      // labelLayout is already hidden before this check, so it disappears even when the filterBar
      // animation is skipped.
      if (this.fragment.filterBar.getVisibility() == View.VISIBLE) {
         return;
      }
      ExpandCollapseAnimation animation = new ExpandCollapseAnimation(this.fragment.filterBar, 0);
      animation.setDuration(330L);
      this.fragment.filterBar.startAnimation(animation);
   }
}
