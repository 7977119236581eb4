/*
 * Reports a title click to the adapter's item click listener, with the position fixed at
 * construction and the adapter's data read at click time.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final TitleAdapter adapter;
    final int position;

    TitleClickListener(TitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, position, adapter.data);
        }
    }
}
