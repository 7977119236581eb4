/*
 * Handles the JSON reply for one page of ChannelViewPagerFragment's program list. A reply with ret
 * 0 and a non-empty list is filtered, shown in programAdapter and advances pageIndex. An error,
 * empty or null reply shows an empty view on the first page, or sets a state on later pages. The
 * loading flag it sets to true stops ChannelScrollListener2 from requesting further pages until a
 * refresh or reload click clears it.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.ArrayList;
import java.util.List;

class ProgramListResponseListener2 implements JSONApiHelper.StringResponseListener {
   final ChannelViewPagerFragment fragment;

   ProgramListResponseListener2(ChannelViewPagerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(String response) {
      // A reply that arrives after the fragment has left its activity is dropped without changing
      // any view or state.
      if (this.fragment.getActivity() == null) {
         return;
      }
      if (response != null) {
         Log.d("data", "content:" + response);
         ProgramListObject reponseData = (ProgramListObject)(new GsonBuilder()).create().fromJson(response, ProgramListObject.class);
         if (reponseData.getRet() != 0) {
            if (this.fragment.pageIndex == 1) {
               this.fragment.showEmptyView(0);
            } else {
               this.fragment.setStateNoData();
            }
         } else {
            this.fragment.checkNetwork();
            if (reponseData.getList() == null || reponseData.getList() != null && reponseData.getList().size() == 0) {
               if (this.fragment.pageIndex == 1) {
                  this.fragment.showEmptyView(2);
               } else {
                  this.fragment.setStateFailed();
               }
            } else {
               List<ProgramListObject.ProgramListItem> programList = reponseData.getList();
               // A page shorter than 20 sets loading, so no further page is requested. The count
               // is taken before filtering, so a full page still counts as full even if items are
               // removed below.
               if (programList.size() < 20) {
                  this.fragment.loading = true;
               }
               // 去除隐藏的频道，label为0时同时去除未收藏的频道
               List<ProgramListObject.ProgramListItem> recordsToRemove = new ArrayList<>();
               for (ProgramListObject.ProgramListItem item : programList)
                   if (item.getIs_hide() != 0)
                       recordsToRemove.add(item);
               if (this.fragment.label == 0) {
                   for (ProgramListObject.ProgramListItem itemFav : programList) {
                       if (itemFav.getIs_favorite() == 0)
                           recordsToRemove.add(itemFav);
                   }
               }
               // Removal happens after both loops, so the list is not changed while it is being
               // iterated. An item that matches both rules is listed twice, which removeAll
               // tolerates.
               programList.removeAll(recordsToRemove);
               Log.d("jdoe", "mProgramList.size():" + programList.size());

               // loaded forces one clear of the adapter before new data arrives, whatever the page
               // number.
               if (this.fragment.loaded) {
                  this.fragment.programAdapter.clear();
                  this.fragment.loaded = false;
               }
               // Page 1 replaces the contents; later pages append and notify the list.
               if (this.fragment.pageIndex == 1) {
                  this.fragment.programAdapter.clear();
                  this.fragment.programAdapter.setData(programList);
               } else {
                  this.fragment.programAdapter.addAll(programList);
                  this.fragment.programAdapter.notifyDataSetChanged();
               }
               this.fragment.pageIndex = this.fragment.pageIndex + 1;
               // loading is true here only after a short page, which leads to setStateFailed; any
               // full page gets setStateLoading.
               if (this.fragment.loading) {
                  this.fragment.setStateFailed();
               } else {
                  this.fragment.setStateLoading();
               }
               return;
            }
         }
      } else if (this.fragment.pageIndex == 1) {
         this.fragment.showEmptyView(1);
      } else {
         this.fragment.setStateNoData();
      }
      // Reached by every path except a successful page, so failures also stop scroll paging.
      this.fragment.loading = true;
   }
}
