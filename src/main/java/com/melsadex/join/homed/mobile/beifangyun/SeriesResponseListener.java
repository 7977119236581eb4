/*
 * Handles the series (episode list) response for the movie player. It parses the list onto the
 * player, orders it, drops consecutive duplicates and finds the last-viewed episode. It then sets
 * the series and picture-mode button tags and starts loading the video. A null response shows a
 * failure toast and remind fragment 4 instead.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SeriesResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_Movie movie;
    SeriesResponseListener(VideoView_Movie movie) { this.movie = movie; }

    @Override
    public void onResponse(String content) {
        Log.d(VideoView_Movie.TAG, "series content:" + content);
        if (content != null) {
            Gson gson = new GsonBuilder().create();
            movie.seriesInfo = gson.fromJson(content, SeriesInfoListObject.class);
            List<SeriesInfoListObject.SeriesInfoListItem> list = movie.seriesInfo.getVideo_list();
            // The list is reversed only when it has at least two items, the first index has at
            // least 8 characters, and the first is numerically smaller than the second. For
            // example, "10000001" before "10000002" becomes descending. Shorter indices keep the
            // server order.
            if (list != null && list.size() > 0 && list.get(0).getSeries_idx().length() >= 8
                    && list.size() > 1 && Long.parseLong(list.get(0).getSeries_idx()) < Long.parseLong(list.get(1).getSeries_idx())) {
                Collections.reverse(list);
            }
            // The i-- after remove re-checks the same position, so a run such as events A,A,A,B
            // collapses to A,B. Only neighbours are compared, so A,B,A keeps all three.
            if (list != null && list.size() >= 2) {
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).getPlayShowEvent_idx().equals(list.get(i - 1).getPlayShowEvent_idx())) {
                        list.remove(i);
                        i--;
                    }
                }
                // 加入最近观看到的
                for (Iterator<SeriesInfoListObject.SeriesInfoListItem> iterator = list.iterator(); iterator.hasNext(); ) {
                    SeriesInfoListObject.SeriesInfoListItem item = iterator.next();
                    String series_idx = item.getSeries_idx();

                    if (series_idx.equals(movie.seriesInfo.getLast_viewed_idx())) {
                        movie.episodeIndex = list.indexOf(item);
                    }

                }
            }

            // The tags "1" and "0" mark whether the series has more than one episode; both buttons
            // get the same value.
            if (movie.seriesInfo != null && movie.seriesInfo.getSeries_num() > 1) {
                movie.seriesButton.setTag("1");
                movie.pictureModeButton.setTag("1");
            } else {
                movie.seriesButton.setTag("0");
                movie.pictureModeButton.setTag("0");
            }
            // The video loads only after ordering, de-duplication, episodeIndex and the tags are
            // all set, so the load sees the final list.
            movie.loadEventVideo();
        } else {
            Toast.makeText(movie, "获取电影剧集失败", Toast.LENGTH_SHORT).show();
            movie.showRemindFragment(4);
        }
    }
}
