/*
 * Turns a news detail response into the ReadNewsActivity page. A null response, a ret other than 0
 * or a missing info object shows the empty state. Otherwise the listener assembles an AdapterHost
 * in display order (title, images, content, a recommendations header, recommendation rows, a
 * header view, the praise body and the comments) and then starts the recommendation and comment
 * loads.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.mobile.response.NewsInfoObject;

import java.util.ArrayList;

class NewsInfoResponseListener implements JSONApiHelper.StringResponseListener {
    final ReadNewsActivity activity;

    NewsInfoResponseListener(ReadNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            activity.showEmptyState();
            return;
        }
        Log.i(ReadNewsActivity.TAG, response);
        NewsInfoObject news = JsonUtils.fromJson(response, NewsInfoObject.class);
        if (news != null && news.getRet() == 0) {
            activity.newsInfo = news.getInfo();
            if (activity.newsInfo != null) {
                AdapterHost host = new AdapterHost();
                activity.addTitleItem(host);
                activity.addNewsImages(host);
                activity.addContentItem(host);
                activity.createTextItem("相关推荐", host);

                // Both adapters start empty and are added to the host before listView.setAdapter,
                // so the later loads have an adapter to fill.
                activity.recommendAdapter = activity.new RecommendAdapter(activity, new ArrayList<>());
                host.addAdapter(activity.recommendAdapter);
                
                activity.loadRecommendations(activity.newsId);

                host.addView(LayoutInflater.from(activity).inflate(R.layout.view_news_header, null));

                View view = LayoutInflater.from(activity).inflate(R.layout.item_news_body, activity.listView, false);
                view.setBackgroundColor(Color.WHITE);
                activity.bindPraiseButtons(view);
                host.addView(view);

                activity.commentAdapter = activity.new CommentAdapter(activity, new ArrayList<>());
                host.addAdapter(activity.commentAdapter);
                activity.listView.setAdapter(host);
                activity.loadCommentHistory();
            } else {
                activity.showEmptyState();
            }
            // Runs whenever ret is 0, even when info was missing. The time is stored in whole
            // seconds, so 12345 ms becomes "12".
            dbHelper.getInstance(activity).insertRecord(dbHelper.DataType.DataNews, "" + AppSettings.userId, activity.newsId, "" + (System.currentTimeMillis() / 1000));
        } else {
            activity.showEmptyState();
        }
    }
}
