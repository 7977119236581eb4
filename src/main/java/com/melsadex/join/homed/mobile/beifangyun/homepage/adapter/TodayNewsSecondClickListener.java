/*
 * Sends a click on the second entry to each of the adapter's listeners that is set, the click
 * listener first, with index 1 and the list's second item read at click time. The action call adds
 * the adapter label and a null view.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;

class TodayNewsSecondClickListener implements View.OnClickListener {
    final TodayNewsAdapter adapter;

    TodayNewsSecondClickListener(TodayNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, 1, adapter.dataList.get(1));
        }
        if(adapter.itemActionListener != null) {
            adapter.itemActionListener.onItemAction(v, 1,
                    adapter.dataList.get(1), adapter.label, null);
        }
    }
}
