/*
 * Tap handler for history rows that cannot be opened. It shows a short "暂不可用" toast, using the row
 * adapter's activity as context.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;
import android.widget.Toast;

class UnavailableClickListener implements View.OnClickListener {
    final PayHistoryListActivity.OrderRecordAdapter adapter;


    UnavailableClickListener(PayHistoryListActivity.OrderRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter.activity,"暂不可用",Toast.LENGTH_SHORT).show();
    }
}
