/*
 * Click handler that runs the activity's own back handling, the same path the back key takes.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class MyCenterBackListener implements View.OnClickListener {
   final MyCenterActivity activity;

   MyCenterBackListener(MyCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.onBackPressed();
   }
}
