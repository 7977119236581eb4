/*
 * Opens a setting by looking up the item at this listener's fixed position in the fragment's items
 * array and passing its action id to openSetting.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class SetItemClickListener implements View.OnClickListener {
    final SetFragment.SettingsAdapter outerAdapter;
    final int position;
    SetItemClickListener(SetFragment.SettingsAdapter outerAdapter,  int position) {
        this.outerAdapter = outerAdapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        outerAdapter.fragment.openSetting(outerAdapter.fragment.items[position].getActionId());
    }
}
