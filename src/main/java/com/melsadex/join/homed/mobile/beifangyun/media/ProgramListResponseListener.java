/*
 * Handles a program-list response for VideoFragment2. It parses the response, runs
 * ShowConfig.filterPrograms, and drops items of type 3. The rest is either appended to
 * programItems or replaces them, after which uiHandler gets message 1. An append raises pageIndex
 * by one, and a replace sets it to 2. An empty result, or a null response while offline, sends
 * message 0 and puts a status text into loadingText.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.config.ShowConfig;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ProgramListResponseListener implements JSONApiHelper.StringResponseListener {
    final VideoFragment2 fragment;
    final int position;
    final boolean append;

    ProgramListResponseListener(VideoFragment2 fragment, int position, boolean append) {
        this.fragment = fragment;
        this.position = position;
        this.append = append;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<ProgramListObject.ProgramListItem> list;
        if (response != null) {
            // Gson builds a ProgramListObject, and its list is used as an ArrayList.
            list = (ArrayList<ProgramListObject.ProgramListItem>) new GsonBuilder().create().fromJson(response, ProgramListObject.class).getList();
            if (list != null && list.size() != 0) {
                // filterPrograms can shrink the list in place, which is why the size is checked
                // again right after.
                ShowConfig.filterPrograms(list);
                if (list.size() == 0) {
                    this.fragment.uiHandler.sendEmptyMessage(0);
                    this.fragment.loadingText.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                    return;
                }
            } else {
                this.fragment.uiHandler.sendEmptyMessage(0);
                this.fragment.loadingText.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                return;
            }
            // Type-3 items are gathered, then removed after the loop, so the list isn't changed
            // during iteration.
            ArrayList<ProgramListObject.ProgramListItem> rList = new ArrayList<ProgramListObject.ProgramListItem>();
            Iterator<ProgramListObject.ProgramListItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                ProgramListObject.ProgramListItem item = iterator.next();
                if (item.getType() != 3) continue;
                rList.add(item);
            }
            list.removeAll(rList);
            for (int i = 0; i < list.size(); ++i) {
                System.err.println("------------index name :" + this.position + " " + list.get(i).getName());
            }
            if (list.size() > 0) {
                if (this.append) {
                    ShowConfig.filterPrograms(list);
                    this.fragment.programItems.addAll(list);
                    VideoFragment2 videoFragment2 = this.fragment;
                    // For example, pageIndex 3 becomes 4 after a page is appended.
                    videoFragment2.pageIndex = 1 + videoFragment2.pageIndex;
                } else {
                    this.fragment.programItems.clear();
                    ShowConfig.filterPrograms(list);
                    this.fragment.programItems.addAll(list);
                    System.err.println("------------refresh");
                    // A replace sets pageIndex to 2, whatever it was before.
                    this.fragment.pageIndex = 2;
                }
                this.fragment.uiHandler.sendEmptyMessage(1);
                this.fragment.loadingText.setText((CharSequence)"");
            } else if (AppUtils.isNetworkConnected()) {
                this.fragment.loadingText.setText((CharSequence)"\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                this.fragment.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            }
        } else if (!AppUtils.isNetworkConnected()) {
            this.fragment.uiHandler.sendEmptyMessage(0);
            this.fragment.loadingText.setText((CharSequence)"\u8bf7\u68c0\u67e5\u7f51\u7edc");
            VideoFragment2 fragment = this.fragment;
            fragment.showToast(fragment.getResources().getString(R.string.usr_connect_error));
        }
    }
}
