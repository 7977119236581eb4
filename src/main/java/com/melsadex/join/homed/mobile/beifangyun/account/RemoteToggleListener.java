/*
 * Toggles the remote-control activity between voice and key input. The voiceMode flag is flipped
 * and the button label is set to match the new mode. updateInputMode is called last, so it sees
 * the new flag.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class RemoteToggleListener implements View.OnClickListener {
    final RemoteControlActivity remoteActivity;

    RemoteToggleListener(RemoteControlActivity activity) {
        this.remoteActivity = activity;
    }

    @Override
    public void onClick(View v) {
        remoteActivity.voiceMode = !remoteActivity.voiceMode;
        if (remoteActivity.voiceMode) {
            remoteActivity.voiceButton.setText(remoteActivity.getResources().getString(R.string.voice_mode));
        } else {
            remoteActivity.voiceButton.setText(remoteActivity.getResources().getString(R.string.key_mode));
        }
        remoteActivity.updateInputMode();
    }
}
