/*
 * Handles the server reply to a favourite toggle on a VideoView_Movie screen: a reply whose "ret"
 * is 0 flips the screen's favourite flag, reports the new state through postUserAction and
 * restyles both the favourite and follow buttons to match, while other results leave the flag
 * alone and show a message.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

class CollectResponseListener implements JSONApiHelper.StringResponseListener {
    private final VideoView_Movie movie;

    CollectResponseListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                if (ret == 0) {
                    movie.isFavorite = !movie.isFavorite;
                    // Action code 2 is posted when the item has just become a favourite and 3 when
                    // it has just stopped being one; the flag is flipped first, so this check
                    // reads the new state.
                    movie.postUserAction(movie.isFavorite ? 2 : 3, null, 0);
                    if (movie.isFavorite) {
                        movie.favoriteButton.setText(movie.getResources().getString(R.string.collected));
                        movie.favoriteButton.setTextColor(movie.getResources().getColor(AppSettings.themeColor));
                        movie.followButton.setText(movie.getResources().getString(R.string.collected));
                        movie.followButton.setTextColor(movie.getResources().getColor(AppSettings.themeColor));
                    } else {
                        movie.favoriteButton.setText(movie.getResources().getString(R.string.collect));
                        movie.favoriteButton.setTextColor(Color.parseColor("#323232"));
                        movie.followButton.setText(movie.getResources().getString(R.string.collect));
                        movie.followButton.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (ret == 9235) {
                    movie.orientationHelper.showMessage("没有操作权限！");
                }else {
                    Toast.makeText(movie, "操作失败", Toast.LENGTH_SHORT).show();
                }
                // Both buttons are re-enabled for every reply that parsed, whatever "ret" held.
                movie.followButton.setEnabled(true);
                movie.favoriteButton.setEnabled(true);

                // Returning here keeps the failure toast below for null or unparseable replies
                // only.
                return;
            } catch (JSONException e) {
            }
        }
        Toast.makeText(movie, "操作失败", Toast.LENGTH_SHORT).show();
    }
}
