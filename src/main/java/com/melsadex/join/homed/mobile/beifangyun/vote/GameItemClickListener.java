/*
 * Handles a tap on a game tab of the vote list. The tapped view's tag becomes the current game,
 * the zone is cleared and the tabs are redrawn. A game with status 0 empties the list and shows
 * the empty view with the game-over text. Any other game hides the empty view and reloads vote
 * stats and the first page of entries.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;

class GameItemClickListener implements View.OnClickListener {
  final VoteListActivity activity;

  GameItemClickListener(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The tag must hold a GameInfo; any other non-null tag makes this cast throw.
    GameInfo gameInfo = (GameInfo) view.getTag();
    activity.gameScrollView.scrollToPosition(view, view.getId());
    activity.currentGame = gameInfo;
    // The zone picked under the previous game is dropped so it does not stay selected for the new
    // one.
    activity.currentZone = null;

    activity.fillGameTabs(activity.games, activity.gameScrollView);
    if (activity.currentGame != null && activity.currentGame.status == 0) {
      if (activity.adapter != null) {
        activity.adapter.setEntries(new ArrayList<>());
      }

      activity.emptyView.setVisibility(View.VISIBLE);
      activity.resetZone();

      activity.emptyImage.setImageResource(R.drawable.default_novideo);
      activity.emptyText.setText(activity.getResources().getString(R.string.gameover_text));

    } else {
      activity.emptyView.setVisibility(View.GONE);
      activity.loadVoteStats();
      // Requests page 1 with 18 rows, the same page size LoadMoreScrollListener and
      // RefreshRunnable use.
      activity.loadEntries(1, 18, false);
    }

    activity.updateTitle();
  }
}
