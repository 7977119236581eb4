/*
 * On click, looks up the channel type matching AppSettings.themeIdOne and stores it as the
 * fragment's current type, then shows the content view and rebuilds the fragment's pages.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

class ChannelRefreshClickListener implements View.OnClickListener {
    final ChannelListFragment_2 fragment;
    ChannelRefreshClickListener(ChannelListFragment_2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.currentType = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
        fragment.showContent();
        fragment.refreshPages();
    }
}
