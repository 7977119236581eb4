/*
 * OK handler for a wheel dialog in MyCenterActivity: it closes the dialog and passes the selection
 * to adjustLongInfo under the given key.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

class WheelSelectListener implements View.OnClickListener {
   final MyCenterActivity activity;
   final AlertDialog dialog;
   final String prefKey;
   final WheelView wheelView;

   WheelSelectListener(MyCenterActivity activity, AlertDialog dialog, String prefKey, final WheelView wheelView) {
      this.activity = activity;
      this.dialog = dialog;
      this.prefKey = prefKey;
      this.wheelView = wheelView;
   }

   @Override
   public void onClick(View view) {
      dialog.cancel();
      // The zero-based wheel index is shifted by one, so the first entry passes 1 and the third
      // passes 3.
      activity.adjustLongInfo(prefKey, wheelView.getSeletedIndex() + 1);
   }
}
