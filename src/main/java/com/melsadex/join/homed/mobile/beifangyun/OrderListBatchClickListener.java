/*
 * Cancels every order marked selected in the fragment's selection map, then leaves edit mode.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.OrderListObject;

class OrderListBatchClickListener
        implements View.OnClickListener {

    final OrderListFragment orderListFragment;

    OrderListBatchClickListener(
            OrderListFragment fragment) {
        orderListFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int selectCount = 0;
        for (OrderListObject.OrderInfo info : orderListFragment.orderList) {
            Boolean selected = orderListFragment.selectionMap
                    .get(info.getEvent_id());
            // A missing selectionMap entry returns null and throws on unboxing, so every listed
            // event id needs an entry.
            if (selected) {
                selectCount++;
                // The last argument is true only for the selection whose running count reaches
                // selectedCount; with three selected, only the third cancel passes true.
                orderListFragment.cancelOrder(info.getChnl_id(),
                        info.getEvent_id(),
                        info.getStart_time(),
                        selectCount == orderListFragment.selectedCount);
            }
        }
        orderListFragment.exitEditMode();
    }

}
