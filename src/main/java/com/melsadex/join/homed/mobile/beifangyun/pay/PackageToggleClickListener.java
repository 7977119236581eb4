/*
 * Checkbox handler for a package row. It stores the inverse of the captured checked flag in the
 * fragment's checkedStates and sets this package's monthCounts entry to the captured position
 * value. It then recomputes the fragment's total and redraws the list.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PackageToggleClickListener implements View.OnClickListener
{
    PackageToggleClickListener(MyPackageFragemnt.PackageAdapter adapter, MyPackageFragemnt.PackageItem item,boolean checked,int position)
    {
        this.adapter = adapter;
        this.item=item;
        this.checked=checked;
        this.position=position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.fragment.checkedStates.put(item.getPackageId(), !checked );
        System.out.println(item.getPackageId()+"  "+!checked);

        adapter.fragment.monthCounts.put(item.getPackageId(), position);
        adapter.fragment.updateTotal();
        adapter.notifyDataSetChanged();
    }

    final MyPackageFragemnt.PackageAdapter adapter;
    final MyPackageFragemnt.PackageItem item;
    final boolean checked;
    final int position;
}
