/*
 * Turns a poster-ad response into program list items, puts them in front of the recommendation
 * list, and then asks the fragment to lay the page out. Each ad becomes an item with id "0" and a
 * fixed name. Its image address goes in the tag and its link target in the source, and
 * ItemClickHandler later reads these to jump.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.text.TextUtils;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.protocol.a7.ServiceHelper;

import java.util.List;

class AdBannerCallback implements ServiceHelper.Callback<AdListResp> {
    final RecommendPageFragment fragment;
    final List programs;

    AdBannerCallback(RecommendPageFragment fragment, List programs){
        this.fragment = fragment;
        this.programs = programs;
    }

    @Override
    public void onResponse(boolean isSuccess, AdListResp object) {
        if (object != null && object.list != null && object.list.size() > 0) {
            for (int i=0;i<object.list.size();i++) {
                ProgramListObject.ProgramListItem programListItem = new  ProgramListObject.ProgramListItem();
                programListItem.setId("0");
                programListItem.setIs_purchased(1);
                programListItem.setName("推广");
                if (!TextUtils.isEmpty(object.list.get(i).ad_url)) {
                    programListItem.setTag(object.list.get(i).ad_url);
                } else {
                    programListItem.setTag("");
                }
                if (!TextUtils.isEmpty(object.list.get(i).url)) {
                    programListItem.setSource(object.list.get(i).url);
                } else {
                    programListItem.setSource("");
                }
                programListItem.setLink_type(object.list.get(i).link_type);
                System.out.println("big imageurl:"+object.list.get(i).ad_url);

                // Inserting at index i keeps the ads in response order ahead of the programs:
                // programs [P1, P2] with ads A and B become [A, B, P1, P2]. With a null list the
                // ads are dropped.
                if (null != programs)
                    programs.add(i,programListItem);
            }
        }

        // Runs whether or not any ad arrived, so the page is still built when the ad request fails
        // or returns nothing.
        fragment.buildLayout(programs);
    }
}
