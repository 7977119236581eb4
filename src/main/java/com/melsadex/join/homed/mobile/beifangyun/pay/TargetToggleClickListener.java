/*
 * Selection handler for a price target row in FeeListActivity. It calls resetSelection first, then
 * stores the inverse of the captured checked flag for this target in checkedMap. Finally it
 * recomputes the total and redraws the list, so rows are rebound with the updated state.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

import com.melsadex.join.homed.entity.PriceInfoObject;

class TargetToggleClickListener implements View.OnClickListener
{
    TargetToggleClickListener(FeeListActivity.PriceTargetAdapter adapter, PriceInfoObject.PriceTargetItem item,boolean checked)
    {
        this.adapter = adapter;
        this.item=item;
        this.checked=checked;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.resetSelection();
        adapter.activity.checkedMap.put(item.getTarget_id(), !checked);
        adapter.activity.updateTotal();
        adapter.notifyDataSetChanged();
    }

    final FeeListActivity.PriceTargetAdapter adapter;
    final PriceInfoObject.PriceTargetItem item;
    final boolean checked;
}
