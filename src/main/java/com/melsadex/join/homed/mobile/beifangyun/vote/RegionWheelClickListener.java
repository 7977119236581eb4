/*
 * Confirms the choice in the region wheel dialog and shows the picked region's name. When the pick
 * differs from the saved region, it saves the new one, empties the game list and reloads
 * activities for that region. The dialog is cancelled in every case.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.HomeRecommendFragment1;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

class RegionWheelClickListener implements View.OnClickListener {
    final GamesDetailActivity activity;
    final WheelView wheelView;
    final List regions;
    final List regionList;
    final TextView textView;
    final AlertDialog dialog;
    final ActivityType activityType;

    RegionWheelClickListener(GamesDetailActivity activity, WheelView wheelView, List regions, List regionList, TextView textView, AlertDialog dialog, ActivityType activityType) {
        this.activity = activity;
        this.wheelView = wheelView;
        this.regions = regions;
        this.regionList = regionList;
        this.textView = textView;
        this.dialog = dialog;
        this.activityType = activityType;
    }

    @Override
    public void onClick(View v) {
        Log.i(activity.TAG, "wheel select: " + wheelView.getSeletedIndex());
        // An index at or beyond regions.size() skips every update and only closes the dialog.
        if (wheelView.getSeletedIndex() < regions.size()) {
            RegionObject.Region region = (RegionObject.Region) regionList.get(wheelView.getSeletedIndex());
            textView.setText(region.name);

            String regionId = activity.prefs.getString(GamesDetailActivity.regionIdKey, "");
            // Picking the region already saved changes only the label; nothing is saved or
            // reloaded.
            if (TextUtils.isEmpty(regionId) || !regionId.equals(region.id)) {
                activity.editor.putString(GamesDetailActivity.regionIdKey, region.id);
                activity.editor.putString(GamesDetailActivity.regionNameKey, region.name);
                activity.editor.commit();

                // An empty adapter is set before the reload, so items from the old region are not
                // shown while the request runs.
                activity.listView.setAdapter(new HomeRecommendFragment1.GameAdapter(activity, activity.activityType.name, new ArrayList<>()));

                activity.loadRegionActivity(region.id, activityType);
            }
        }

        dialog.cancel();
    }
}
