/*
 * Turns a program list reply into news items and replaces the news adapter's contents with them.
 * Each item is tagged with origin "program_list". NewsItemClickListener uses that tag to route
 * taps by type rather than to the news detail screen. A null reply or an empty list leaves the
 * adapter as it was.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.NewsListObject;

import java.util.ArrayList;
import java.util.List;

class ProgramListResponseListener3 implements JSONApiHelper.StringResponseListener{
    final NewsListFragment.NewsAdapter adapter;
    final NewsListFragment fragment;

    ProgramListResponseListener3(NewsListFragment fragment, NewsListFragment.NewsAdapter adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String result) {
        if (result!=null) {
            Gson gson = new GsonBuilder().create();
            ProgramListObject programListObject = gson.fromJson(result,ProgramListObject.class);
            // Without a non-empty list nothing is converted, and the adapter keeps its current
            // items.
            if (programListObject.getList()!=null && programListObject.getList().size()>0)
            {
                // convert program entries into news items for the adapter
                List<NewsListObject.NewsItem> lists = new ArrayList<NewsListObject.NewsItem>();
                for(ProgramListObject.ProgramListItem pitem: programListObject.getList()){
                    NewsListObject.NewsItem nitem = new NewsListObject.NewsItem();
                    nitem.setId(pitem.getId());
                    nitem.setName(pitem.getName());
                    nitem.setSource(pitem.getSource());
                    nitem.setReleaseTime(pitem.getRelease_time());
                    // The type is turned into a string by concatenation. For example, type 8
                    // becomes "8", the value NewsItemClickListener compares against.
                    nitem.setType(pitem.getType()+"");
                    nitem.setOrigin("program_list");
                    // Only the first URL is kept. Items with no URLs keep no URL, so
                    // NewsItemClickListener does not open a type "3" item of this kind.
                    if (pitem.getUrl()!=null && pitem.getUrl().size()>0)
                        nitem.setUrl(pitem.getUrl().get(0));
                    lists.add(nitem);
                }
                if (lists.size()>0){
                    System.out.println("lists.size():  " + lists.size() + "  size0");
                    // Clearing before addAll makes the adapter show only this reply's items.
                    // notifyDataSetChanged then redraws the list.
                    adapter.clear();
                    adapter.addAll(lists);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
