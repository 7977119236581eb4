/*
 * Handles the server reply to a favorite toggle started from TvFavoriteClickListener, reading both
 * the numeric ret and the ret_msg text.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CollectToggleListener implements JSONApiHelper.StringResponseListener {

    final TvFavoriteClickListener owner;

    CollectToggleListener(TvFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            int ret = jsonObject.getInt("ret");
            // Success is decided by ret_msg equalling "success", not by ret. On success
            // isDarkTheme is flipped, playback restarts with 2 when it is now true or 3 when
            // false, and the follow button is redrawn.
            if (jsonObject.getString("ret_msg").equals("success")) {
                owner.tv.isDarkTheme = !owner.tv.isDarkTheme;
                owner.tv.startPlayback(owner.tv.isDarkTheme ? 2 : 3,null, 0);
                owner.tv.updateFollowButton();
            } else {
                // Code 9235 gets an in-player tip. Any other failure, or a reply that is not JSON
                // or lacks ret or ret_msg, shows a short toast.
                if (ret == 9235) {
                    owner.tv.playerHelper.showTip("没有操作权限！");
                } else {
                    Toast.makeText(owner.tv, "操作失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(owner.tv, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

}
