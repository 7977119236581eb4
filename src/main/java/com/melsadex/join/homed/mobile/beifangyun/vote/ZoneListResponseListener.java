/*
 * Handles the zone list response. On code 0 with a non-empty list it prepends an all-zones entry,
 * stores the list on VoteListActivity, shows the zone bar and selects that entry. It then draws
 * the tabs scrolled to the start. Every other outcome, including a null response or an empty list,
 * falls through to resetZone.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;

import java.util.List;

class ZoneListResponseListener implements JSONApiHelper.StringResponseListener {
  final VoteListActivity activity;

  ZoneListResponseListener(VoteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String json) {
    if (json != null) {
      Gson gson = new Gson();
      ZoneListObject data = gson.fromJson(json, ZoneListObject.class);
      if (data.code == 0) {
        List<ZoneListObject.ZoneInfo> zones = data.data;
        if (zones != null && zones.size() > 0) {
          // The synthetic entry gets id -1, which ZoneItemClickListener checks. It is inserted at
          // index 0 of the parsed list itself, so a 5-zone response gives 6 tabs.
          ZoneListObject.ZoneInfo zoneAll = new ZoneListObject.ZoneInfo();
          zoneAll.id = -1;
          zoneAll.name = "不限";
          zones.add(0, zoneAll);
          activity.zones = zones;
          activity.showZoneBar();

          // Each successful load resets the selection to the all-zones entry, whatever zone was
          // chosen before.
          activity.currentZone = activity.zones.get(0);
          activity.zoneScrollView.scrollTo(0, 0);
          activity.fillZoneTabs(activity.zones, activity.zoneScrollView, true);
          return;
        }
      }
    }
    activity.resetZone();
  }
}
