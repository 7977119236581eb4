/*
 * Copies a suggestion's text into the search box when the suggestion popup is touched, then closes
 * the popup.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class SuggestionTouchListener implements View.OnTouchListener {
    final TextView sourceView;

    SuggestionTouchListener(RemoteControlActivity activity, TextView sourceView) {
        this.activity = activity;
        this.sourceView = sourceView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on any motion event while the popup shows; once it is dismissed, later events of
        // the same gesture do nothing.
        if (this.activity.popupWindow.isShowing()) {
            String text = sourceView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                this.activity.searchEdit.setText(text);
                this.activity.searchEdit.setSelection(text.length());
            }
            this.activity.popupWindow.dismiss();
        }
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }

    final RemoteControlActivity activity;
}
