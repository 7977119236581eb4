/*
 * Starts an order for the package the user has checked in MyPackageFragemnt. It takes the first
 * entry in packages whose id is true in checkedStates and copies that package's detail into a new
 * PriceTargetItem. It then opens OrderDetailActivity with that item, the month count from
 * monthCounts, and fixed vodid, series_id and type extras.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melsadex.join.homed.entity.Price;
import com.melsadex.join.homed.entity.PriceInfoObject;

import java.util.ArrayList;

class MyPackageOrderClickListener implements View.OnClickListener
{
    MyPackageOrderClickListener(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if(null == fragment.packages || fragment.packages.size()==0)
        {
            Toast.makeText(fragment.getActivity(),"选取套餐失败",Toast.LENGTH_SHORT).show();
            return;
        }
        MyPackageFragemnt.PackageItem pi=null;
        for (MyPackageFragemnt.PackageItem item:fragment.packages)
        {
            // The stored Boolean is unboxed here, so every package in the list needs an entry in
            // checkedStates.
            if(fragment.checkedStates.get(item.getPackageId()))
            {
                pi=item;
                break;
            }
        }
        if(null == pi)
        {
            Toast.makeText(fragment.getActivity(),"选取套餐失败",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent=new Intent(fragment.getActivity(),OrderDetailActivity.class);
        PriceInfoObject.PriceTargetItem pti=new PriceInfoObject.PriceTargetItem();
        pti.setTarget_id(pi.getPackageId());
        Price price=new Price();
        // Only the first price is carried over, as a one-entry list; a missing or empty price list
        // becomes an amount of 0.
        price.setAmount(null == pi.getDetail().getPrice() || pi.getDetail().getPrice().size()<=0?
                0 : pi.getDetail().getPrice().get(0).getAmount());
        ArrayList<Price> prices=new ArrayList<>();
        prices.add(price);
        pti.setPrice(prices);
        pti.setAvailable_duration(pi.getDetail().getAvailable_duration());
        pti.setOrder_type(pi.getDetail().getType());
        pti.setTarget_name(pi.getDetail().getName());
        // Target type 2 is set on every item built here, whereas the fee list passes along the
        // item it already holds.
        pti.setTarget_type(2);
        pti.setUsable_duration(pi.getDetail().getUsable_duration());
        intent.putExtra("package_item",pti);
        // monthCounts supplies the package_count extra for the order screen.
        intent.putExtra("package_count",fragment.monthCounts.get(pi.getPackageId()));
        intent.putExtra("vodid","100004493");
        intent.putExtra("series_id","");
        intent.putExtra("type",-1);
        fragment.startActivity(intent);
    }

    final MyPackageFragemnt fragment;
}
