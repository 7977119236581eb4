package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
   final ChannelViewPagerFragment fragment;

   ReloadClickListener(ChannelViewPagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // Clears the loading flag and resets to page 1 so that scrolling can fetch again. Label 0
      // reloads favorites; any other label reloads programs.
      this.fragment.loading = false;
      this.fragment.pageIndex = 1;
      this.fragment.state = 2;
      this.fragment.refreshLayout.setVisibility(View.VISIBLE);
      this.fragment.emptyLayout.setVisibility(View.GONE);
      if (this.fragment.label == 0) {
         this.fragment.loadFavorites(this.fragment.pageIndex);
      } else {
         this.fragment.loadPrograms(this.fragment.pageIndex);
      }
   }
}
