/*
 * Handles the reply to the favorite set or cancel call made by
 * TvPlayerEventListener.onFavoriteToggle. When ret_msg is "success" it flips the player's
 * isDarkTheme flag and refreshes the follow button, so the next toggle calls the opposite
 * endpoint. Any other message, a null reply or bad JSON shows an operation-failed toast.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteToggleResponseListener implements JSONApiHelper.StringResponseListener {
    final TvPlayerEventListener listener;

    FavoriteToggleResponseListener(TvPlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response == null) throw new JSONException("null response");
            JSONObject json = new JSONObject(response);
            if (json.getString("ret_msg").equals("success")) {
                listener.tv.isDarkTheme = !listener.tv.isDarkTheme;
                listener.tv.updateFollowButton();
            } else {
                Toast.makeText(listener.tv, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(listener.tv, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
