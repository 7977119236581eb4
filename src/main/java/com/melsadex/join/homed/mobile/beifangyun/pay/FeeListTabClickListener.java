/*
 * Switches FeeListActivity between its single and package tabs. A click on the tab that is not yet
 * selected marks it selected and clears the other. It then gives the unselected tab a white
 * background, removes the selected tab's background and calls refreshMode. Clicks on an already
 * selected tab, or on any other view, return early, so refreshMode runs only on a real change.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class FeeListTabClickListener implements View.OnClickListener
{
    FeeListTabClickListener(FeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.singe_tab:
                if(activity.singleTab.isSelected())
                    return;
                else
                {
                    activity.singleTab.setSelected(true);
                    activity.packageTab.setSelected(false);
                    activity.packageTab.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    activity.singleTab.setBackgroundResource(0);
                }
                break;
            case R.id.package_tab:
                if(activity.packageTab.isSelected())
                    return;
                else
                {
                    activity.singleTab.setSelected(false);
                    activity.packageTab.setSelected(true);
                    activity.packageTab.setBackgroundResource(0);
                    activity.singleTab.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
                break;
            default:
                return;
        }
        activity.refreshMode();
    }

    final FeeListActivity activity;
}
