/*
 * Stops the pending countdown before closing the dialog, so dismissing never leads to playback
 * starting afterwards.
 */
package com.melsadex.join.mobile.receiver;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlarmReceiver owner;

    DismissClickListener(AlarmReceiver owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.countdownHandler.removeMessages(0);
        owner.dialog.dismiss();
    }
}
