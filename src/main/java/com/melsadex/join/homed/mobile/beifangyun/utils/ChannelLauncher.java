/*
 * Opens the live TV player for one channel, putting the channel id, a fixed type of 1 and the
 * caller's action parameter into the intent extras.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;

public final class ChannelLauncher {
    public static void startChannel(Context context, String channelId, String label, long actionParam) {
        Intent intent = new Intent(context, VideoView_TV.class);
        intent.putExtra("channelid", channelId);
        intent.putExtra("type", 1);
        intent.putExtra("action_param", actionParam);
        // The label extra is left out when it is empty or null.
        if (!TextUtils.isEmpty(label)) {
            intent.putExtra("label", label);
        }
        context.startActivity(intent);
    }
}
