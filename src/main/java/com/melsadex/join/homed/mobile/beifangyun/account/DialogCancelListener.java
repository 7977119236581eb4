/*
 * Button handler that cancels the AlertDialog it was built with and does nothing else, so no
 * choice made in the dialog is applied.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
   final DeveloperSetFragment fragment;
   final AlertDialog dialog;

   DialogCancelListener(final DeveloperSetFragment fragment, final AlertDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.cancel();
   }
}
