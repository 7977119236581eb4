/*
 * Opens the channel-switch dialog over the TV player, passing it the current channel id and the
 * player callbacks. The media controller is hidden first.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.ChannelSwitchFragment;

class ChannelSwitchClickListener implements View.OnClickListener {

    final VideoView_TV videoView;

    ChannelSwitchClickListener(VideoView_TV videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        videoView.mediaController.hide();
        // The dialog is registered under tag "2". Looking that tag up first means a click while a
        // ChannelSwitchFragment is already shown does not add a second one.
        DialogFragment mFragment = (DialogFragment) videoView.getSupportFragmentManager().findFragmentByTag("2");
        if (!(mFragment instanceof ChannelSwitchFragment) || mFragment == null) {
            mFragment = ChannelSwitchFragment.newInstance(videoView.channelId, videoView.playerCallbacks);
            FragmentTransaction transaction = videoView.getSupportFragmentManager().beginTransaction();
            mFragment.show(transaction, "2");
        }
    }

}
