/*
 * Sends a click on the first entry to each of the adapter's listeners that is set, the click
 * listener first, with index 0 and the list's first item read at click time. The action call adds
 * the adapter label and a null view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;

class TodayNewsFirstClickListener implements View.OnClickListener {
    final TodayNewsAdapter adapter;

    TodayNewsFirstClickListener(TodayNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, 0, adapter.dataList.get(0));
        }
        if(adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemAction(v, 0,
                    adapter.dataList.get(0), adapter.label, null);
        }
    }
}
