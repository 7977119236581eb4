/*
 * Reacts to voice-step events from the remote-control activity by switching which control fragment
 * is shown, keyed by the activity's controlMode.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class RemoteStepCallback implements RemoteControlActivity.RemoteStepListener {
    final RemoteControlActivity remoteActivity;

    RemoteStepCallback(RemoteControlActivity remoteActivity) {
        this.remoteActivity = remoteActivity;
    }

    @Override
    public void onEnterVoice() {
        // 在 0..2 之间循环切换
        if ((remoteActivity.controlMode >= 2) || (remoteActivity.controlMode < 0)) {
            remoteActivity.controlMode = 0;
        } else {
            remoteActivity.controlMode++;
        }
        remoteActivity.showControlFragment(remoteActivity.controlMode);
    }

    @Override
    public void onExitVoice() {
        remoteActivity.resultContainer.setVisibility(View.VISIBLE);
        remoteActivity.showControlFragment(remoteActivity.controlMode);
    }
}
