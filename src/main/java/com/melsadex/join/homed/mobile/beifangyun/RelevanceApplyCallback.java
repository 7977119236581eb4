/*
 * Handles the join-application list response for MemberFragment. It keeps only pending entries
 * (status 1) and shows the header dot when the last pending entry's relevance id differs from the
 * stored update record's id; otherwise it hides the dot.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.database.FavoriteRecord;
import com.melsadex.join.homed.entity.RelevanceApplyList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RelevanceApplyCallback implements JSONApiHelper.StringResponseListener {
	final MemberFragment fragment;
	final FavoriteRecord updateRecord;
	
	RelevanceApplyCallback(MemberFragment fragment, FavoriteRecord updateRecord) {
		this.fragment = fragment;
		this.updateRecord = updateRecord;
	}
	
	@Override
	public void onResponse(String result) {
		// A null result leaves the dot as it was.
		if(result!=null)
        {
        	Log.i(MemberFragment.TAG, result);
        	RelevanceApplyList relevanceApplyList = new Gson().fromJson(result, RelevanceApplyList.class);
			List<RelevanceApplyList.ApplyListItem> applyList = relevanceApplyList.getApply_list();		        			
			List<RelevanceApplyList.ApplyListItem> itemsTobeRemove=new ArrayList<RelevanceApplyList.ApplyListItem>();

			// Non-pending entries are collected first and removed afterwards, because removing
			// during the for-each loop would throw.
			for(RelevanceApplyList.ApplyListItem item:applyList)
			{
				if(item.getStatus()!=1)//不等于申请中的都把它干掉
				{
					itemsTobeRemove.add(item);
				}
										
			}
			applyList.removeAll(itemsTobeRemove);

			if((applyList!=null)&&(applyList.size()>0))
			{
				// After reversing, index 0 holds the response's last pending entry. Example: ids
				// [5, 7] become [7, 5]; a record id "7" hides the dot, while "5" shows it.
				Collections.reverse(applyList);
				if(!updateRecord.getId().equals(""+applyList.get(0).getRelevance_id()))
				{
					fragment.applyBadge.setVisibility(View.VISIBLE);
					return;
				}
			}
			
			// Reached when no pending entries remain or the newest matches the record.
			fragment.applyBadge.setVisibility(View.GONE);
        }
		
	}
}
