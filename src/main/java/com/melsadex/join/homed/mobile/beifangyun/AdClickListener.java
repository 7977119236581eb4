/*
 * Reads adList and adIndex straight from the VideoView_Movie activity it holds, so it acts on
 * whichever ad that activity is on at click time. The ad's URL goes to AdWebViewActivity as the
 * ad_url extra.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.entity.AdListResp;

/**
 * The ad's detail button opens the link of the ad now playing, if it has one.
 */
class AdClickListener implements View.OnClickListener {
    final VideoView_Movie movie;

    AdClickListener(VideoView_Movie movie) {
        this.movie = movie;
    }

    @Override
    public void onClick(View v) {
        // Returns silently when no list is loaded or adIndex is past the end; for example, adIndex
        // 3 with three ads does nothing.
        if (movie.adList == null || movie.adList.list == null || movie.adIndex >= movie.adList.list.size()) return;
        AdListResp.AdItem ad = movie.adList.list.get(movie.adIndex);
        // An ad with a null or empty URL also does nothing on click.
        if (!TextUtils.isEmpty(ad.url)) {
            // The player activity serves as the Context for the Intent and also starts it.
            Intent intent = new Intent(movie, AdWebViewActivity.class);
            intent.putExtra("ad_url", ad.url);
            movie.startActivity(intent);
        }
    }
}
