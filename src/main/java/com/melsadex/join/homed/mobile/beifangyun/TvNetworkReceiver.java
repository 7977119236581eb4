/*
 * Checks the active network on each broadcast and uses the player's isActive flag so that repeated
 * broadcasts do not pause or resume twice.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Pauses the channel when connectivity drops and reloads it when a network returns.
 */
class TvNetworkReceiver extends BroadcastReceiver {
    final VideoView_TV tv;

    TvNetworkReceiver(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not available, counts as down; pausing happens only
        // while isActive is set.
        if (info == null || !info.isAvailable()) {
            if (tv.isActive) tv.pausePlayback();
        } else if (!tv.isActive) {
            // The flag is set before resuming, so a later broadcast with the network up does
            // nothing.
            tv.isActive = true;
            tv.resumePlayback();
        }
    }
}
