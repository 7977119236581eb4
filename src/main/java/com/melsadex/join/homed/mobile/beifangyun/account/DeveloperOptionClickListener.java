/*
 * Click handler for one developer-settings row: on click it looks up the item at its stored
 * position in the fragment's settingItems and passes that item's action id to onSettingClicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class DeveloperOptionClickListener implements View.OnClickListener {
   final DeveloperSetFragment.SettingsAdapter adapter;
   final int position;

   DeveloperOptionClickListener(DeveloperSetFragment.SettingsAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      adapter.fragment.onSettingClicked(adapter.fragment.settingItems[position].getActionId());
   }
}
