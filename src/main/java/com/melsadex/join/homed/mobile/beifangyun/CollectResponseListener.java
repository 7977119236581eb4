package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's answer to a collect or uncollect request.
 */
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
                // ret 0 flips collected and restyles both controls. 9235 shows a no-permission
                // message, and any other code shows a failure toast.
                if (ret == 0) {
                    movie.isFavorite = !movie.isFavorite;
                    movie.postUserAction(movie.isFavorite ? 2 : 3, null, 0);
                    // Collected uses the theme color on both controls. Uncollected uses dark text
                    // on the button and white on the text view.
                    if (movie.isFavorite) {
                        movie.collectButton.setText(movie.getResources().getString(R.string.collected));
                        movie.collectButton.setTextColor(movie.getResources().getColor(AppSettings.themeColor));
                        movie.collectText.setText(movie.getResources().getString(R.string.collected));
                        movie.collectText.setTextColor(movie.getResources().getColor(AppSettings.themeColor));
                    } else {
                        movie.collectButton.setText(movie.getResources().getString(R.string.collect));
                        movie.collectButton.setTextColor(Color.parseColor("#323232"));
                        movie.collectText.setText(movie.getResources().getString(R.string.collect));
                        movie.collectText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (ret == 9235) {
                    movie.messageHelper.showMessage("没有操作权限！");
                }else {
                    Toast.makeText(movie, "操作失败", Toast.LENGTH_SHORT).show();
                }
                // Reached for any parsed ret, so both controls are enabled again.
                movie.collectText.setEnabled(true);
                movie.collectButton.setEnabled(true);

                return;
            } catch (JSONException e) {
            }
        }
        // Only a null response or unparseable JSON reaches this toast.
        Toast.makeText(movie, "操作失败", Toast.LENGTH_SHORT).show();
    }
}
