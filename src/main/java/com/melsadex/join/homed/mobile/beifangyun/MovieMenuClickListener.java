/*
 * Menu button handler for the movie player that opens MyHomeActivity with a screen code in the
 * "type" extra and its data in a "datas" bundle. The type given at construction picks the screen,
 * and types other than 101 and 102 do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class MovieMenuClickListener implements View.OnClickListener {
    final VideoView_Movie movie;
    final int type;

    MovieMenuClickListener(VideoView_Movie movie, int type) {
        this.movie = movie;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Type 101 opens screen 109 and passes the movie's content type, video id, series id and
        // serialized series data. All of these are read from the movie at click time.
        if (type == 101) {
            Intent intent = new Intent(movie, MyHomeActivity.class);
            intent.putExtra("type", 109);
            Bundle bundle = new Bundle();
            bundle.putInt("type", movie.contentType);
            bundle.putString("video_id", movie.vodId);
            bundle.putString("series_id", movie.seriesId);
            bundle.putSerializable("seriesData", movie.seriesInfo);
            intent.putExtra("datas", bundle);
            movie.startActivity(intent);
        }
        // 102 opens screen 107 with the URLs from buildThumbnailUrls(60). The cast throws
        // ClassCastException unless that returns an ArrayList.
        if (type == 102) {
            Intent intent = new Intent(movie, MyHomeActivity.class);
            intent.putExtra("type", 107);
            ArrayList<String> allpics = (ArrayList<String>) movie.buildThumbnailUrls(60);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("urls", allpics);
            intent.putExtra("datas", bundle);
            movie.startActivity(intent);
        }
    }
}
