/*
 * Switches the remote control screen between voice and text input, then closes the popup that
 * offered the switch.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;
import com.melsadex.join.homed.mobile.beifangyun.R;

class RemoteControlToggleListener implements View.OnClickListener {
    final RemoteControlActivity activity;

    RemoteControlToggleListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before updateInputMode, so that call sees the new mode.
        activity.voiceMode = !activity.voiceMode;
        activity.voiceButton.setText(activity.getResources().getString(R.string.voice_switch));
        activity.updateInputMode();
        activity.popupWindow.dismiss();
    }
}
