/*
 * Starts the intent it was built with, in the given activity, but only when the selection code is
 * 104. Any other code is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class ShoppingResultListener implements ItemSelectListener {
    final ShoppingView shoppingView;
    final FragmentActivity activity;
    final Intent intent;

    ShoppingResultListener(ShoppingView shoppingView, FragmentActivity activity, Intent intent){
        this.shoppingView = shoppingView;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onIndexSelected(int code) {
        if (code == 104) {
            activity.startActivity(intent);
        }
    }
}
