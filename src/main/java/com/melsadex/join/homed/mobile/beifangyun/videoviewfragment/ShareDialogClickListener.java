/*
 * Routes clicks inside PortalShareDialog: the cancel button dismisses the dialog, and any other
 * view asks the dialog to share using the clicked view's id.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class ShareDialogClickListener implements View.OnClickListener {
    final PortalShareDialog dialog;

    ShareDialogClickListener(PortalShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dialog.dismiss();
        } else {
            // btn_circle, btn_wechat and view_other pass true as share's second argument; every
            // other id passes false.
            if (v.getId() == R.id.btn_circle || v.getId() == R.id.btn_wechat || v.getId() == R.id.view_other) {
                dialog.share(v.getId(), true);
            } else {
                dialog.share(v.getId(), false);
            }
        }
    }
}
