/*
 * Handles the series episode list for a VideoView_Movie. The handler stores the parsed seriesInfo
 * on the movie, puts the episodes in descending order, drops adjacent duplicates and picks the
 * last-watched episode, then calls loadSeriesVideo. A null response or a null parse result shows
 * remind fragment 4 instead.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

import java.util.Collections;
import java.util.List;

class SeriesInfoResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoView_Movie movie;

    SeriesInfoResponseListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Gson gson=new GsonBuilder().create();
            movie.seriesInfo = gson.fromJson(response, SeriesInfoListObject.class);
            if (movie.seriesInfo == null) {
                movie.showRemindFragment(4);
                return;
            }

            List<SeriesInfoListObject.SeriesInfoListItem> videoInfoList = movie.seriesInfo.getVideo_list();
            // Order is checked only when the first series_idx has at least 8 characters, and only
            // from the first two items. If those ascend, for example 10000001 then 10000002, the
            // whole list is reversed.
            if (videoInfoList != null && videoInfoList.size() > 0 && videoInfoList.get(0).getSeries_idx().length() >= 8) {
                if (videoInfoList.size() > 1 && Long.parseLong(videoInfoList.get(0).getSeries_idx()) < Long.parseLong(videoInfoList.get(1).getSeries_idx())) {
                    Collections.reverse(videoInfoList);// 判断集数排序是否正序
                }
            }
            if (videoInfoList != null && videoInfoList.size() >= 2) {
                for (int index =1;index<videoInfoList.size();index++) {
                    // An item whose PlayShowEvent_idx equals the previous item's is removed.
                    // Stepping index back keeps the next item from being skipped, so A, A, A, B
                    // becomes A, B.
                    if(videoInfoList.get(index).getPlayShowEvent_idx().equals(videoInfoList.get(index-1).getPlayShowEvent_idx())){
                        videoInfoList.remove(index);
                        index--;
                    }
                }
                // episodeIndex ends at the last match for last_viewed_idx. If nothing
                // matches, it keeps its previous value.
                for (SeriesInfoListObject.SeriesInfoListItem item : videoInfoList) {
                    if (item.getSeries_idx().equals(movie.seriesInfo.getLast_viewed_idx()))// 上次观看的集数索引
                        movie.episodeIndex = videoInfoList.indexOf(item);
                }
            }
            // The tag is "1" for more than one episode and "0" otherwise, and both buttons get the
            // same value.
            movie.seriesButton.setTag(movie.seriesInfo != null && movie.seriesInfo.getSeries_num() > 1 ? "1" : "0");
            movie.pictureModeButton.setTag(movie.seriesInfo != null && movie.seriesInfo.getSeries_num() > 1 ? "1" : "0");
            movie.loadSeriesVideo();
        } else
            movie.showRemindFragment(4);

    }

}
