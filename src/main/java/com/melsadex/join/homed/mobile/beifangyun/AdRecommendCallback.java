/*
 * Turns the ads returned for a home recommendation page into list entries and then binds the page.
 * Each ad becomes a placeholder entry with id "0", is_purchased 1 and the name "推广", with its
 * ad_url stored as the tag and its url as the source. For type 0 the entries go into recommendList
 * as RecommendInfo objects; for any other type they go into programList as ProgramListItem
 * objects. Whatever the reply, the loading animation is hidden and bindPageData runs with both
 * lists, so a failed or empty ad fetch still shows the page without ads.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.protocol.a7.ServiceHelper;

import java.util.List;

class AdRecommendCallback implements ServiceHelper.Callback<AdListResp> {
    final HomeRecommendFragment1 fragment;
    final int type;
    final List recommendList;
    final List programList;
    final HFreeListView listView;

    AdRecommendCallback(HomeRecommendFragment1 fragment, int type, List recommendList, List programList, HFreeListView listView) {
        this.fragment = fragment;
        this.type = type;
        this.recommendList = recommendList;
        this.programList = programList;
        this.listView = listView;
    }

    @Override
    public void onResponse(boolean success, AdListResp adListResp) {
        if (adListResp != null) {
            List list = adListResp.list;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < adListResp.list.size(); i++) {
                    // type decides which list receives the ads, so each response fills only one of
                    // the two lists.
                    if (this.type == 0) {
                        RecommendData.RecommendInfo recommendInfo = new RecommendData.RecommendInfo();
                        recommendInfo.setId("0");
                        recommendInfo.setIs_purchased(1);
                        recommendInfo.setName("推广");
                        // A null or empty ad_url is stored as an empty string, so the entry's tag
                        // is "" rather than null; the same holds for url and source below.
                        if (TextUtils.isEmpty(adListResp.list.get(i).ad_url)) {
                            recommendInfo.setTag("");
                        } else {
                            recommendInfo.setTag(adListResp.list.get(i).ad_url);
                        }
                        if (TextUtils.isEmpty(adListResp.list.get(i).url)) {
                            recommendInfo.setSource("");
                        } else {
                            recommendInfo.setSource(adListResp.list.get(i).url);
                        }
                        recommendInfo.setLink_type(adListResp.list.get(i).link_type);
                        System.out.println("big imageurl:" + adListResp.list.get(i).ad_url);
                        if (this.recommendList != null) {
                            // Inserting at index i puts the ads at the head in reply order, so two
                            // ads into [a, b] give [ad0, ad1, a, b]. Because i counts up from 0
                            // and each step adds one element, i never exceeds the list's size.
                            this.recommendList.add(i, recommendInfo);
                        }
                    } else {
                        ProgramListObject.ProgramListItem programListItem = new ProgramListObject.ProgramListItem();
                        programListItem.setId("0");
                        programListItem.setIs_purchased(1);
                        programListItem.setName("推广");
                        if (TextUtils.isEmpty(adListResp.list.get(i).ad_url)) {
                            programListItem.setTag("");
                        } else {
                            programListItem.setTag(adListResp.list.get(i).ad_url);
                        }
                        if (TextUtils.isEmpty(adListResp.list.get(i).url)) {
                            programListItem.setSource("");
                        } else {
                            programListItem.setSource(adListResp.list.get(i).url);
                        }
                        programListItem.setLink_type(adListResp.list.get(i).link_type);
                        System.out.println("big imageurl:" + adListResp.list.get(i).ad_url);
                        if (this.programList != null) {
                            // Program entries are appended, so the ads land after the programs
                            // already in the list.
                            this.programList.add(programListItem);
                        }
                    }
                }
            }
        }
        // These two calls sit outside the null and size checks, so they run for every response.
        this.fragment.loadingGif.setHide();
        this.fragment.bindPageData(this.listView, this.recommendList, this.programList, this.type);
    }
}
