/*
 * Handles a tap on a zone tab: the view's tag becomes currentZone and the zone tabs are redrawn. A
 * real zone with status 0 clears the entries and shows the empty view with the zone-over text. The
 * all-zones tab, or any other status, loads page 1 of entries and hides the empty view. The title
 * is refreshed either way.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;

class ZoneItemClickListener implements View.OnClickListener {
  final VoteListActivity activity;

  ZoneItemClickListener(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The tag must hold a ZoneListObject.ZoneInfo; any other non-null tag makes this cast throw.
    ZoneListObject.ZoneInfo zoneInfo = (ZoneListObject.ZoneInfo) view.getTag();
    activity.zoneScrollView.scrollToPosition(view, view.getId());
    activity.currentZone = zoneInfo;
    activity.fillZoneTabs(activity.zones, activity.zoneScrollView, true);

    // id -1 marks the all-zones tab added by ZoneListResponseListener, which never sets its
    // status, so the id check keeps that tab out of this branch.
    if (activity.currentZone != null && activity.currentZone.id != -1 && activity.currentZone.status == 0) {
      if (activity.adapter != null) {
        activity.adapter.setEntries(new ArrayList<>());
      }

      activity.emptyView.setVisibility(View.VISIBLE);

      activity.emptyImage.setImageResource(R.drawable.default_novideo);
      activity.emptyText.setText(activity.getResources().getString(R.string.zonover_text));

    } else {
      activity.loadEntries(1, 18, false);
      activity.emptyView.setVisibility(View.GONE);
    }
    activity.updateTitle();
  }
}
