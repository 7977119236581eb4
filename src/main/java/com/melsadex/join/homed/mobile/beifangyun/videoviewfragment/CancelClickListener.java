/*
 * Handles the cancel button of the order-conflict dialog by dismissing the dialog stored on the
 * fragment, which leaves the existing order as it is.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {


    final OrderConflictResponseListener holder;


    CancelClickListener(OrderConflictResponseListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.adapter.fragment.loadingDialog.dismiss();
    }
}
