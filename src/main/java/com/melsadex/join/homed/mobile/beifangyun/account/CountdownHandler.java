/*
 * Drives the get-code button of a FindPasswordActivity through a countdown chosen by message code.
 * Code 0 disables the button, greys it and shows the starting count of 120. Code 1 shows the
 * remaining count carried in arg1. Code 2 restores the label, the colors and the activity as click
 * listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

class CountdownHandler extends Handler {
    final FindPasswordActivity activity;

    CountdownHandler(FindPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored and leaves the button unchanged.
        switch (msg.what) {
            case 0:
                activity.getCodeButton.setText(
                        120 + activity.getResources().getString(R.string.tip_check_number));
                activity.getCodeButton.setBackgroundColor(Color.parseColor("#E1E1E1"));
                activity.getCodeButton.setTextColor(Color.parseColor("#686868"));
                // Removing the listener stops the button being pressed again while the countdown
                // runs; case 2 attaches the activity again.
                activity.getCodeButton.setOnClickListener(null);
                break;
            case 1:
                activity.getCodeButton.setText(msg.arg1 + activity.getResources().getString(
                        R.string.tip_check_number));
                break;
            case 2:
                activity.getCodeButton.setText(activity.getResources().getString(R.string.get_authcode));
                activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.white));
                activity.getCodeButton.setBackgroundColor(Color.parseColor("#F78200"));
                activity.getCodeButton.setOnClickListener(activity);
                break;
        }
    }
}
