/*
 * OK handler for a developer wheel dialog: it closes the dialog, stores the chosen index under its
 * preference key and refreshes the settings list. For the user_action key a changed choice also
 * starts or stops the action reporter's heartbeat.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.mobile.application.MobileApplication;

class UserActionSelectListener implements View.OnClickListener {
   final DeveloperSetFragment fragment;
   final AlertDialog dialog;
   final String prefKey;
   final WheelView wheelView;
   final int initialIndex;

   UserActionSelectListener(final DeveloperSetFragment fragment, final AlertDialog dialog, final String prefKey,
                            final WheelView wheelView, final int initialIndex) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.prefKey = prefKey;
      this.wheelView = wheelView;
      this.initialIndex = initialIndex;
   }

   @Override
   public void onClick(View view) {
      dialog.cancel();

      fragment.prefsEditor.putInt(prefKey, wheelView.getSeletedIndex());
      // commit writes synchronously, so the value is stored before the list refresh below.
      fragment.prefsEditor.commit();
      fragment.adapter.notifyDataSetChanged();

      if (prefKey.equals("user_action")) {
         if (initialIndex != wheelView.getSeletedIndex()) {
            // Index 0 cancels only if ActionReporter.hasInstance() is true; index 1 schedules; any
            // other index leaves the heartbeat as it is.
            if (wheelView.getSeletedIndex() == 0 && ActionReporter.hasInstance()) {
               ActionReporter.getInstance(MobileApplication.instance).cancelHeartbeat();
            } else if (wheelView.getSeletedIndex() == 1) {
               ActionReporter.getInstance(MobileApplication.instance).scheduleHeartbeat();
            }
         }
      }
   }
}
