/*
 * Closes the share-to-family dialog when the view it is attached to is clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ShareToFamilyDialog dialog;

    DismissClickListener2(ShareToFamilyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
