package com.melsadex.join.mobile.receiver;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AlarmReceiver owner;

    DismissClickListener(AlarmReceiver r) {
        owner = r;
    }

    public void onClick(View v) {
        owner.countdownHandler.removeMessages(0);
        owner.dialog.dismiss();
    }
}
