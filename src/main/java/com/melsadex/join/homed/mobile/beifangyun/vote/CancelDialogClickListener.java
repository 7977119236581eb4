/*
 * Cancels the AlertDialog passed to its constructor whenever the view it listens on is clicked, so
 * any cancel listener set on that dialog runs as well.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
  final GamesDetailActivity activity;
  final AlertDialog dialog;

  CancelDialogClickListener(GamesDetailActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.cancel();
  }
}
