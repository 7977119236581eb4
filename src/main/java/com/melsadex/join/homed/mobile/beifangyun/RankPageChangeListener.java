/*
 * When a rank page is selected, updates the RankListActivity title for that position. It also
 * reports a device event with the id of the category at the same adapter position. The scroll
 * callbacks do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.view.ViewPager;

import com.melsadex.join.homed.action.UserActionReporter;

class RankPageChangeListener implements ViewPager.OnPageChangeListener
{
    private final RankListActivity activity;

    RankPageChangeListener(RankListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        activity.updatePageTitle(position);
        UserActionReporter.getInstance().reportDeviceEvent(1,
                activity.adapter.categories.get(position).getId() + "", "8", null, null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
