/*
 * Plus button for a price target row in FeeListActivity. It writes the captured count plus one
 * into the activity's countMap, so 2 becomes 3, asks the activity to recompute its total, and
 * redraws the list so the row shows the new count.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

import com.melsadex.join.homed.entity.PriceInfoObject;

class TargetIncreaseClickListener implements View.OnClickListener
{
    TargetIncreaseClickListener(FeeListActivity.PriceTargetAdapter adapter, PriceInfoObject.PriceTargetItem item, int count)
    {
        this.adapter = adapter;
        this.item = item;
        this.count = count;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.countMap.put(item.getTarget_id(), count + 1);
        adapter.activity.updateTotal();
        adapter.notifyDataSetChanged();
    }

    final FeeListActivity.PriceTargetAdapter adapter;
    final PriceInfoObject.PriceTargetItem item;
    final int count;
}
