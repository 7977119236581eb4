/*
 * Handles a game list response for HomeRecommendFragment1. The JSON array is read into GameInfo
 * objects with Gson, and only entries whose title equals the type child's name are kept, with both
 * strings required to be non-empty. If at least one entry matches, the fragment's grid gets a new
 * GameAdapter for those entries. A null response, an empty array or no match leaves the grid
 * unchanged.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class GameListResponseListener implements JSONApiHelper.StringResponseListener {
    final TypeListObject.TypeChildren typeChildren;

    final HomeRecommendFragment1 fragment;

    GameListResponseListener(HomeRecommendFragment1 fragment, TypeListObject.TypeChildren typeChildren) {
        this.fragment = fragment;
        this.typeChildren = typeChildren;
    }

    @Override
    public void onResponse(String response) {
    	if (response != null) {
    		List<GameInfo> allGameInfos = new ArrayList<GameInfo>();
    		// The TypeToken keeps the List element type, so Gson builds GameInfo objects rather
    		// than generic maps.
    		Type listType = new TypeToken<List<GameInfo>>() {}.getType();
    		Gson gson = new Gson();
    		allGameInfos = gson.fromJson(response, listType);
    		if (allGameInfos != null && allGameInfos.size() > 0) {
    			List<GameInfo> infos = new ArrayList<GameInfo>();
    			for (GameInfo info : allGameInfos) {
    				if (!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(typeChildren.getName())) {
    					if (info.title.equals(typeChildren.getName())) {
    						infos.add(info);
    					}
    				}
    			}
    			if (infos.size() > 0) {
    				fragment.gridView.setAdapter(new HomeRecommendFragment1.GameAdapter(fragment.getActivity(), typeChildren!= null ? typeChildren.getName() : "广场舞", infos));
    			}
    		}
    	}
    }
}
