/*
 * Opens LoginActivity when the order list's login control is clicked; the intent uses the
 * fragment's activity as context and is started through the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

class OrderLoginClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    OrderLoginClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
