/*
 * Minus button for a package row. It writes the captured position value minus one into the
 * fragment's monthCounts, so 3 becomes 2. It then has the fragment recompute its total and redraws
 * the list, so the row is rebuilt with the new value.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PackageDecreaseClickListener implements View.OnClickListener
{
    PackageDecreaseClickListener(MyPackageFragemnt.PackageAdapter adapter, MyPackageFragemnt.PackageItem item, int position)
    {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.fragment.monthCounts.put(item.getPackageId(), position - 1);
        adapter.fragment.updateTotal();
        adapter.notifyDataSetChanged();
    }

    final MyPackageFragemnt.PackageAdapter adapter;
    final MyPackageFragemnt.PackageItem item;
    final int position;
}
