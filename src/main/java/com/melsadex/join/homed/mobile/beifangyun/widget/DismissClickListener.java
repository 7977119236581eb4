/*
 * Click listener that only dismisses its MessageDialog; the login prompt sets it on its right
 * button.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

 class  DismissClickListener implements View.OnClickListener {

    DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    final MessageDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
