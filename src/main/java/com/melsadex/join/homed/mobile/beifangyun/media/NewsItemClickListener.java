/*
 * Routes a tap on a news list item to a screen chosen by the item's origin and type. Items with
 * origin "program_list" open ReadNewsActivity for type "8". They open NewsPaperActivity for type
 * "3" when a URL is present, and do nothing otherwise. All other items open NewsDetailActivity.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.ReadNewsActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.NewsListObject;

class NewsItemClickListener implements View.OnClickListener {

    final NewsListObject.NewsItem item;
    final NewsListFragment.NewsAdapter adapter;

    NewsItemClickListener(NewsListFragment.NewsAdapter adapter, NewsListObject.NewsItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The null check makes a missing origin count as not "program_list", so such an item goes
        // to the detail screen.
        if (item.getOrigin()!=null && item.getOrigin().equals("program_list")){

            if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("8")){
                intent = new Intent(adapter.outer.getActivity(), ReadNewsActivity.class);
                intent.putExtra("news_id", item.getId());
            }else if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("3") && !TextUtils.isEmpty(item.getUrl())){
                intent = new Intent(adapter.outer.getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, item.getName());
                intent.putExtra(NewsPaperActivity.EXTRA_URL, item.getUrl());
            }else{
                // Returning skips startActivity, because no intent was built for this type.
                return;
            }
        }else{
            intent = new Intent(adapter.outer.getActivity(), NewsDetailActivity.class);
            // The whole item is passed as the "data" extra, so NewsItem must be Serializable or
            // Parcelable for this putExtra call.
            intent.putExtra("data", item);
        }
        adapter.outer.startActivity(intent);
    }
}
