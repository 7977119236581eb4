/*
 * Closes the program detail popup when its close icon is tapped, and does nothing if the popup is
 * no longer showing.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

 class PopupDismissListener2 implements View.OnClickListener {

    final ProgramDetailPopup popup;

    PopupDismissListener2(ProgramDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
