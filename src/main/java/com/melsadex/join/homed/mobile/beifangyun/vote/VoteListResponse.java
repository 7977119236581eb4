/*
 * Parses the JSON reply for one page of vote entries and writes the result into the owning
 * activity's views, adapter and page counter. A null response is treated as a network failure and
 * only changes the loading text. A reply with code 0 either appends the entries (isAdd) or
 * replaces the list, then works out the next page from totalCount in pages of 18. Every non-null
 * reply ends by showing the empty view if the adapter holds no entries.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;
import java.util.List;

class VoteListResponse implements JSONApiHelper.StringResponseListener {
    final VoteListActivity activity;
    final boolean isAdd;
    final int index;
    final int totalCount;

    VoteListResponse(VoteListActivity activity, boolean isAdd, int index, int totalCount) {
        this.activity = activity;
        this.isAdd = isAdd;
        this.index = index;
        this.totalCount = totalCount;

    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            activity.emptyView.setVisibility(View.GONE);
            EntryListObject gameby = new Gson().fromJson(response, EntryListObject.class);
            // Any non-zero code leaves the adapter and pageIndex untouched and only clears the
            // loading text.
            if (gameby.code == 0) {
                List getbyGames = gameby.data;
                // An empty or missing page is read as the end of the list and shown in the loading
                // text.
                if(getbyGames!=null && getbyGames.size()>0)
                    activity.loadingText.setText("");
                else{
                    activity.loadingText.setText("没有更多数据了");
                }

                if(isAdd) {
                    if(getbyGames!=null && getbyGames.size()>0) {
                        System.out.println("getEntry ,getbyGames.size:  " + getbyGames.size() + " index: " + index+"  isadd: "+isAdd);
                        activity.adapter.appendEntries(getbyGames);
                    }
                    // pageIndex advances in append mode even when the page came back empty.
                    activity.pageIndex ++;
                }else {
                    if (getbyGames != null && getbyGames.size() > 0) {
                        System.out.println("getEntry ,getbyGames.size:  " + getbyGames.size() + " index: " + index+"  isadd: "+isAdd);
                        activity.adapter.setEntries(getbyGames);
                    } else {
                        System.out.println("getEntry ,getbyGames.size: 0 ");
                        // On refresh, an empty or missing page clears the list rather than keeping
                        // the old entries.
                        activity.adapter.setEntries(new ArrayList<>());
                    }
                    // Sets the next page after a refresh. With totalCount 36 it becomes 36/18+1 =
                    // 3. With totalCount 40 it becomes 40/18+2 = 4, and because 40 is not a
                    // multiple of 18, page 4 is fetched and appended at once.
                    if (totalCount % 18 == 0) {
                        activity.pageIndex = (totalCount / 18) + 1;
                    } else {
                        activity.pageIndex = (totalCount / 18) + 2;
                        if (totalCount % 18 != 0) {
                            activity.loadEntries(activity.pageIndex, 18, true);
                        }
                    }
                    System.err.println("------------refresh  nextpage:" + activity.pageIndex+"  num:"+totalCount+"  num/18"+totalCount/18);
                }


            }else{
                activity.loadingText.setText("");
            }
            // This check runs for every non-null reply, including non-zero codes. An adapter with
            // zero entries therefore ends with the empty image, the no-vote text and a cleared
            // loading text.
            int count = activity.adapter != null ? activity.adapter.getCount() : 0;
            if (count <= 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyImage.setImageResource(R.drawable.no_speak_content);
                activity.emptyText.setText(activity.getResources().getString(R.string.no_vote));
                activity.loadingText.setText("");
            }
        } else{
            activity.loadingText.setText("请检查网络");
        }
    }
}
