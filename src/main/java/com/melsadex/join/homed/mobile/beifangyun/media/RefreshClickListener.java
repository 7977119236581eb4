package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ChannelViewPagerFragment fragment;

    RefreshClickListener(ChannelViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clears the loading flag, resets to page 1 and state 2, then reloads favorites for label 0
        // or programs for any other label.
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
