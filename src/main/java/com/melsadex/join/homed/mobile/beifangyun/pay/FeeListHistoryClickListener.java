/*
 * Click handler that opens PayHistoryListActivity from FeeListActivity, putting no extras on the
 * intent.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

class FeeListHistoryClickListener implements View.OnClickListener
{
    FeeListHistoryClickListener(FeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent=new Intent(activity,PayHistoryListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Serves as both the intent's context and the activity that starts the history screen.
     */
    final FeeListActivity activity;
}
