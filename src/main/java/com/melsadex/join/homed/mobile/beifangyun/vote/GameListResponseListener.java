/*
 * Handles the game list response for VoteListActivity. It parses the JSON array and keeps either
 * every game or only those titled activityName, then sets up the screen. When games remain it
 * picks a default current game, draws the game tabs and installs a fresh empty EntryAdapter. It
 * also loads vote stats unless the current game has status 0, and 200 ms later replays any pending
 * tab click through PendingClickRunnable.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class GameListResponseListener implements JSONApiHelper.StringResponseListener {
  final VoteListActivity activity;

  GameListResponseListener(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String jsonObject) {
    if (jsonObject != null) {
      Log.i(activity.TAG, "content:" + jsonObject);
      Gson gson = new Gson();
      List<GameInfo> games = gson.fromJson(jsonObject, new GameListTypeToken(this).getType());
      if (games != null && games.size() > 0) {
        // Emptying the old list first means the filtered branch below appends into a cleared list
        // instead of adding a second copy of last time's games.
        if (activity.games != null && activity.games.size() > 0) {
          activity.games.clear();
        }
        // With no filter the whole parsed list is used. Otherwise only games whose title equals
        // activityName are kept, and if none match nothing below runs.
        if (TextUtils.isEmpty(activity.activityName)) {
          activity.games = games;
        } else {
          for (GameInfo info : games) {
            if (!TextUtils.isEmpty(info.title) && info.title.equals(activity.activityName)) {
              activity.games.add(info);
            }
          }
        }

        if (activity.games != null && activity.games.size() > 0) {
          // A current game chosen earlier is kept; only when none is set does the first game in
          // the list become current.
          if (activity.currentGame == null) {
            activity.currentGame = activity.games.get(0);
          }

          System.out.println("getGames:  " + activity.games.size());

          activity.fillGameTabs(activity.games, activity.gameScrollView);


          // Each successful response installs a new adapter with an empty entry list; no entries
          // are loaded in this method.
          activity.adapter = activity.new EntryAdapter(new ArrayList<>());
          activity.listView.setAdapter(activity.adapter);
          // Status 0 games skip the stats request, as in GameItemClickListener, which shows the
          // empty view instead of loading stats for them.
          if (activity.currentGame == null || activity.currentGame.status != 0) {
            activity.loadVoteStats();
          }

          final Handler handler = new Handler();
          // new Handler() binds to the calling thread's Looper. PendingClickRunnable then runs on
          // that thread 200 ms later, after the tabs above have been filled.
          handler.postDelayed(new PendingClickRunnable(this), 200);

        }
      }
    }
  }
}
