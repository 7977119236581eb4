/*
 * Translates ProtocolPlayer message codes into the standard media-player callbacks of the wrapped
 * HomedPlayerWrap, skipping any callback that is null.
 */
package com.melsadex.join.homed.media;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerMessageListener implements ProtocolPlayer.OnMessageListener
{
    final HomedPlayerWrap player;
    PlayerMessageListener(HomedPlayerWrap player) {
        this.player = player;
    }

    @Override
    public void onMessage(int what, int s, String ss) {
        Log.d(HomedPlayerWrap.TAG, "onMessage what = " + what + ", otp=" + s + ",s=" + ss);

        // Codes not listed here, including 5205, produce only the log line.
        switch (what) {
            case 5202:
                if (player.mOnPreparedListener != null)
                    player.mOnPreparedListener.onPrepared(player);
                break;
            case 5205:
                return;
            case 5210:
                if (player.mOnCompletionListener != null) {
                    player.mOnCompletionListener.onCompletion(player);
                }
                return;
            case 5203:
            case 5225:
                if (player.mOnErrorListener != null) {
                    // The message code and the s value become the error's what and extra.
                    player.mOnErrorListener.onError(player, what, s);
                }
                return;
            case 5222:
                if (player.mOnInfoListener != null) {
                    int msg;
                    // An s of 100 counts as buffering finished; any other value, such as 40,
                    // reports buffering start, and s is passed along as the extra.
                    if(s == 100){
                        msg = MediaPlayer.MEDIA_INFO_BUFFERING_END;
                    }else{
                        msg = MediaPlayer.MEDIA_INFO_BUFFERING_START;
                    }
                    player.mOnInfoListener.onInfo(player, msg, s);
                }
                return;
        }

    }
}
