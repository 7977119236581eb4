package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class RemoteControlToggleListener implements View.OnClickListener {
    final RemoteControlActivity activity;

    RemoteControlToggleListener(RemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click flips voiceMode, and updateInputMode runs after the flip so it sees the new
        // value.
        activity.voiceMode = !activity.voiceMode;
        activity.voiceButton.setText(activity.getResources().getString(2131689611));
        activity.updateInputMode();
        activity.popupWindow.dismiss();
    }
}
