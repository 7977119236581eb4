/*
 * Turns an Enter key press in a text field into a search: on key down with non-empty text it
 * passes the text to the activity's showSearchResult and then clears the field.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class RemoteControlKeyListener implements View.OnKeyListener {
    final RemoteControlActivity activity;
    final TextView view;

    RemoteControlKeyListener(RemoteControlActivity activity, TextView editText) {
        this.activity = activity;
        view = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false on every path leaves the key event unconsumed, so the field and other
        // handlers still receive it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (TextUtils.isEmpty(view.getText().toString())) {
                return false;
            }
            activity.showSearchResult(view.getText().toString());
            view.setText("");
        }
        return false;
    }
}
