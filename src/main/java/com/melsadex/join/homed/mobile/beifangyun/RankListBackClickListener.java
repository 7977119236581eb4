/*
 * Makes a click act like the back action on RankListActivity by calling its onBackPressed.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class RankListBackClickListener implements View.OnClickListener
{
    private final RankListActivity activity;

    RankListBackClickListener(RankListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
