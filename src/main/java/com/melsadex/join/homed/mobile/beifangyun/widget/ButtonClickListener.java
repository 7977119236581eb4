/*
 * Shared click handler for MessageDialog's three buttons: it turns the clicked view's id into an
 * index, dismisses the dialog, then passes the index to the dialog's callback if one is set.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

 class ButtonClickListener implements View.OnClickListener {

    ButtonClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    final MessageDialog dialog;

    @Override
    public void onClick(View view) {
        int index;
        // Left gives 102, middle 103, right 104; any other id falls to 101.
        switch (view.getId()) {
            case R.id.dialog_left_button:
                index = 102;
                break;
            case R.id.dialog_middle_button:
                index = 103;
                break;
            case R.id.dialog_right_button:
                index = 104;
                break;
            default:
                index = 101;
                break;
        }
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onIndexSelected(index);
        }
    }
}
