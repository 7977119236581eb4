/*
 * Toggles the order list's edit state from one button: when editMode is 1 it enters edit mode, and
 * for any other value it exits edit mode.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class OrderListDeleteClickListener
        implements View.OnClickListener {

    final OrderListFragment orderListFragment;

    OrderListDeleteClickListener(
            OrderListFragment fragment) {
        orderListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (orderListFragment.editMode == 1) {
            orderListFragment.enterEditMode();
        } else {
            orderListFragment.exitEditMode();
        }
    }

}
