/*
 * Switches the movie screen to a clicked recommendation. It stops the player, posts user actions,
 * sets the new ids and then, depending on the item type, either reloads this screen or opens
 * another activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.RecommendData.RecommendInfo;

class RecommendClickListener2 implements View.OnClickListener {
    final RecommendInfo info;
    final VideoView_Movie.RecommendAdapter holder;

    RecommendClickListener2(VideoView_Movie.RecommendAdapter holder, RecommendInfo info) {
        super();
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.movie.stopPlayer();
        holder.movie.postUserAction(19, null, 7);
        // When the id equals the series id, no separate vod id is kept and only seriesId
        // identifies the content. Otherwise both ids are set.
        if (info.getId().equals(info.getSeries_id())) {
            holder.movie.vodId = null;
        } else {
            holder.movie.vodId = info.getId();
        }
        holder.movie.seriesId = info.getSeries_id();
        holder.movie.videoDetail = null;
        // Types 4 and 99 map to content type 3 and an event-series load. Types 2 and 98 map to
        // content type 2 and a series load. Type 1 opens the TV player on that channel and
        // finishes this screen. Type 8 opens the news reader and leaves this screen open. Any
        // other type only changes the ids.
        if (info.getType() == 4 || info.getType() == 99) {
            holder.movie.contentType = 3;
            holder.movie.loadEventSeries();
        }else if(info.getType() ==2 || info.getType() == 98){
            holder.movie.contentType = 2;
            holder.movie.loadSeriesInfo();
        }else if(info.getType() ==1){
            Intent intent = new Intent(holder.movie, VideoView_TV.class);
            intent.putExtra("channelid", info.getId());
            intent.putExtra("type", 1);
            intent.putExtra("action_param", 13);
            holder.movie.startActivity(intent);
            holder.movie.finish();
        } else if(info.getType() == 8) {
            Intent intent = new Intent(holder.movie, ReadNewsActivity.class);
            intent.putExtra("news_id", info.getId());
            holder.movie.startActivity(intent);
        }
        // This action is posted for every type, and for type 1 that happens after finish() was
        // called.
        holder.movie.postUserAction(1, "10", 0);
    }

}
