/*
 * Turns the fee list's current choice into an order. It takes the first item in the activity's
 * selectedItems whose target id is marked true in checkedMap. It then opens OrderDetailActivity
 * with that item, its count from countMap, and the vod id, series id and type passed through from
 * the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.entity.PriceInfoObject;

class FeeListOrderClickListener implements View.OnClickListener
{
    FeeListOrderClickListener(FeeListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A null or empty list stops here with a toast and nothing is started.
        if(null == activity.selectedItems || activity.selectedItems.size()==0)
        {
            Toast.makeText(activity,"选取套餐失败",Toast.LENGTH_SHORT).show();
            return;
        }
        PriceInfoObject.PriceTargetItem pti=null;
        for (PriceInfoObject.PriceTargetItem item:activity.selectedItems)
        {
            // The map's Boolean is unboxed here, so every item in selectedItems needs an entry in
            // checkedMap.
            if(activity.checkedMap.get(item.getTarget_id()))
            {
                pti=item;
                break;
            }
        }
        // Reached when no item is checked; it shows the same toast as an empty list.
        if(null == pti)
        {
            Toast.makeText(activity,"选取套餐失败",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent(activity,OrderDetailActivity.class);
        intent.putExtra("package_item",pti);
        intent.putExtra("package_count",activity.countMap.get(pti.getTarget_id()));
        intent.putExtra("vodid",activity.vodId);
        intent.putExtra("series_id",activity.getIntent().getStringExtra("series_id"));
        intent.putExtra("type",activity.getIntent().getIntExtra("type",-1));
        activity.startActivity(intent);
    }

    final FeeListActivity activity;
}
