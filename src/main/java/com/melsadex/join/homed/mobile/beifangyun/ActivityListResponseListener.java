/*
 * Turns a JSON activity-list response into an ActivityAdapter on the given GridView. The adapter
 * is built as an inner class of the fragment, using the stored type children. Every branch sets an
 * adapter, so each response replaces whatever the grid held before.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.widget.GridView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;

import java.util.ArrayList;
import java.util.List;

class ActivityListResponseListener implements JSONApiHelper.StringResponseListener {
	final HomeRecommendFragment1 fragment;
	final GridView view;
	final TypeListObject.TypeChildren children;
	
	ActivityListResponseListener(HomeRecommendFragment1 fragment, GridView view, TypeListObject.TypeChildren children) {
		this.fragment = fragment;
		this.view = view;
		this.children = children;
	}

	@Override
	public void onResponse(String response) {
		if(response != null){
			List<ActivityType> activityList=new ArrayList<ActivityType>();
			
			Gson gson = new Gson();
			ActivityListObject activityListObject=gson.fromJson(response, ActivityListObject.class);
			
			// A null parse result, such as Gson returns for an empty body, gives a null list,
			// which is handled below the same way as an empty one.
			activityList=activityListObject!=null?activityListObject.data:null;
			
			
			// Null or empty data falls to an adapter over a fresh empty list, never a null one.
			if(activityList!=null&&activityList.size()>0){
				view.setAdapter(fragment.new ActivityAdapter(children,activityList));
			}else{
				view.setAdapter(fragment.new ActivityAdapter(children,new ArrayList<ActivityType>()));
			}
		}else{
			view.setAdapter(fragment.new ActivityAdapter(children,new ArrayList<ActivityType>()));
		}
	}
}
