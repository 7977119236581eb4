/*
 * Back button for the order list: it leaves edit mode first when editMode is 2, then passes the
 * press on to the activity's back handling.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OrderBackClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderBackClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.editMode == 2) {
            fragment.exitEditMode();
        }
        fragment.getActivity().onBackPressed();
    }
}
