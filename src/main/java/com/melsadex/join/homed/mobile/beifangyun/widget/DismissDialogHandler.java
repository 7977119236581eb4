/*
 * Dismisses the given MessageDialog when a message with what == 1 arrives while the dialog is
 * visible. Every message is then passed on to the base Handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;

class DismissDialogHandler extends Handler {
    final MessageDialog dialog;

    DismissDialogHandler(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (dialog.isVisible())
                dialog.dismiss();
            }
        super.handleMessage(msg);
    }
}
