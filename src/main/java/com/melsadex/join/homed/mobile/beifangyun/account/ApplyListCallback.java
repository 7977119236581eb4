/*
 * Turns an apply-list JSON response into the list shown by an EnterCodeFragment. Gson parses the
 * response and only entries with status 1 are kept. Their order is reversed, the first entry's
 * relevance id is saved to the database, and the fragment's shared adapter is created or refilled.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.RelevanceApplyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ApplyListCallback implements JSONApiHelper.StringResponseListener {
    final EnterCodeFragment fragment;

    ApplyListCallback(EnterCodeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String json)
    {
        if (json == null)
            return;

        Log.i(fragment.TAG, json);
        RelevanceApplyList applies = new Gson().fromJson(json, RelevanceApplyList.class);
        List<RelevanceApplyList.ApplyListItem> list = applies.getApply_list();
        if (list == null)
            return;
        // Items are collected first and removed after the loop, so the list is not changed while
        // it is walked; statuses [1, 0, 1] leave the first and third items.
        List<RelevanceApplyList.ApplyListItem> deleteList = new ArrayList<>();
        for (RelevanceApplyList.ApplyListItem item : list)
        {
            if (item.getStatus() != 1)
                deleteList.add(item);
        }
        list.removeAll(deleteList);
        if (list == null || list.size() < 0)
            return;
        // The list is reversed in place, so [a, c] becomes [c, a], and c's relevance id is the one
        // stored below.
        Collections.reverse(list);
        if (list.size() > 0)
        {
            dbHelper.getInstance(fragment.getActivity())
                    .updateRecord(dbHelper.UpdateType.UpdateApplyRelevance, "" + AppSettings.userId,
                            "" + (list.get(0)).getRelevance_id(),
                            "" + System.currentTimeMillis() / 1000, 0);
        }
        if (fragment.adapter == null)
        {
            // ApplyListAdapter is an inner class of the fragment, so it is built through that
            // instance; later responses only swap its items.
            fragment.adapter = fragment.new ApplyListAdapter(list);
            fragment.listView.setAdapter(fragment.adapter);
        } else
        {
            fragment.adapter.setItems(list);
        }
    }
}
