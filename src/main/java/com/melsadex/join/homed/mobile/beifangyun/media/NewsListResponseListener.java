/*
 * Fills the news adapter from a news list reply. HTML comments are stripped, the rest is parsed
 * with JsonUtils, and a non-empty list replaces the adapter's items. A null reply, a null parse
 * result or an empty list leaves the adapter unchanged and prints a notice.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.NewsListObject;

import java.util.List;

class NewsListResponseListener implements JSONApiHelper.StringResponseListener {
    final NewsListFragment.NewsAdapter adapter;
    final NewsListFragment fragment;
    final String url;
    NewsListResponseListener(NewsListFragment fragment, String url, NewsListFragment.NewsAdapter adapter){
        this.fragment = fragment;
        this.url = url;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String result) {
        if (result!=null) {
            // strip HTML comments before parsing the JSON
            String removehtmlStr = result.replaceAll("(?s)<!--.*?-->", "");

            NewsListObject newsListObject = JsonUtils.fromJson(removehtmlStr, NewsListObject.class);
            List<NewsListObject.NewsItem> lists = newsListObject != null ? newsListObject.getNewsList() : null;
            Log.i(NewsListFragment.TAG, "urlreturn:" + url);
            if (lists != null && lists.size() > 0) {
                System.out.println(lists.size() + "  size0");
                adapter.clear();
                adapter.addAll(lists);
                adapter.notifyDataSetChanged();
                // Returning skips the "null" notice, which is printed only when nothing was
                // loaded.
                return;
            }
        }
        System.out.println("getnewsdata null");
    }
}
