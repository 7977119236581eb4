package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {
    final DownloadActivity activity;
    final AlertDialog dialog;
    DownloadDialogCancelListener(DownloadActivity a, AlertDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Closes without saving, so the stored rate keeps its previous index.
        dialog.cancel();
    }
}
