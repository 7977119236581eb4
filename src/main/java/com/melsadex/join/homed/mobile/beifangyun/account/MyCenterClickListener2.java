/*
 * Shows the My Center activity's popup menu on any click, reaching that activity through the menu
 * adapter it holds.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class MyCenterClickListener2 implements View.OnClickListener {
    final MyCenterActivity.MenuAdapter holder;
    
    MyCenterClickListener2(MyCenterActivity.MenuAdapter menuAdapter) {
        this.holder = menuAdapter;
    }
    
    @Override
    public void onClick(View view) {
        this.holder.activity.showPopupMenu();
    }
}
