/*
 * Handles the package confirm click on the fee list. With nothing selected it shows a short
 * "选取套餐失败" toast; otherwise it opens OrderDetailActivity for the first selected package.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

class PackageClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    PackageClickListener(FeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A null selection and an empty selection are treated alike. Only index 0 is sent, even
        // when several items are selected.
        if (activity.selectedItems == null || activity.selectedItems.size() == 0) {
            Toast toast = Toast.makeText(activity, "选取套餐失败", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("package_item", (Serializable) activity.selectedItems.get(0));
            // The count is fixed at 1. series_id, type (-1 when absent) and name are copied from
            // the intent that opened the fee list, and vodid from the activity's field.
            intent.putExtra("package_count", 1);
            intent.putExtra("vodid", activity.vodId);
            intent.putExtra("series_id", activity.getIntent().getStringExtra("series_id"));
            intent.putExtra("type", activity.getIntent().getIntExtra("type", -1));
            intent.putExtra("name", activity.getIntent().getStringExtra("name"));
            activity.startActivity(intent);
        }
    }
}
