/*
 * Click handler that asks the activity behind the owning menu adapter to show its exit dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class MyCenterClickListener3 implements View.OnClickListener{
    final MyCenterActivity.MenuAdapter owner;
    MyCenterClickListener3(MyCenterActivity.MenuAdapter owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.activity.showExitDialog();
    }

}
