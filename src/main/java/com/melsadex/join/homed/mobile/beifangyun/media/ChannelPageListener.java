/*
 * Reports a device event when the channel pager selects a new page, using that page's channel id;
 * scroll progress and scroll state changes are ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.support.v4.view.ViewPager;

import com.melsadex.join.homed.action.UserActionReporter;

class ChannelPageListener implements ViewPager.OnPageChangeListener {
    final ChannelListFragment_2 channelListFragment;

    ChannelPageListener(ChannelListFragment_2 fragment) {
        channelListFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // channelIds needs one entry per page, in page order, or get throws for positions past its
        // end. A channel id of 0 is skipped and sends no report.
        int channelId = channelListFragment.channelIds.get(position);
        if (channelId != 0) {
            // Report the channel shown on the selected page
            UserActionReporter.getInstance().reportDeviceEvent(2, channelId + "", "3", null, null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
