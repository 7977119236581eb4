/*
 * Parses an activity-type game list response and keeps only the games whose title equals the
 * ActivityType's name. Those games go into the GamesDetailActivity's region grid through
 * HomeRecommendFragment1.GameAdapter. A null response, an empty parsed list or no matching title
 * leaves the grid untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.mobile.beifangyun.HomeRecommendFragment1;

import java.util.ArrayList;
import java.util.List;

class GameFilterResponseListener implements JSONApiHelper.StringResponseListener {
  final GamesDetailActivity activity;
  final ActivityType type;

  GameFilterResponseListener(GamesDetailActivity activity, ActivityType type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void onResponse(String response) {
    if (response != null) {
      List<GameInfo> games = new ArrayList<>();
      Gson gson = new Gson();
      List<GameInfo> list = gson.fromJson(response, new FilteredGameListTypeToken(this).getType());
      if (list != null && list.size() > 0) {
        List<GameInfo> matches = new ArrayList<>();
        for (GameInfo info : list) {
          // Both strings must be non-empty, so a type with an empty name matches nothing and no
          // adapter is set.
          if(!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(type.name)
              && info.title.equals(type.name)){
            matches.add(info);
          }
        }

        // The grid's adapter is only replaced when at least one game matched; otherwise whatever
        // adapter it had stays in place.
        if (matches.size() > 0) {
          activity.regionGrid.setAdapter(new HomeRecommendFragment1.GameAdapter(activity,type.name,matches));
        }

      }
    }
  }
}
