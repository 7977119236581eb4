/*
 * Handles the confirm click of the region wheel dialog. The selected index is checked against
 * regionNames and then used to read from regions, so the two lists must share order and length. A
 * valid pick always updates the shown region name. The id and name are saved, and games reloaded,
 * only when the stored region id is empty or differs. The dialog is cancelled in every case.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteRegionAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.List;

class RegionSelectListener implements View.OnClickListener {
    final VotePageFragment fragment;
    final WheelView wheelView;
    final List regionNames;
    final List regions;
    final VoteRegionAdapter regionAdapter;
    final AlertDialog dialog;
    final VoteGameAdapter gameAdapter;

    RegionSelectListener(VotePageFragment fragment, WheelView wheelView, List regionNames, List regions, VoteRegionAdapter regionAdapter, AlertDialog dialog, VoteGameAdapter gameAdapter) {
        this.fragment = fragment;
        this.wheelView = wheelView;
        this.regionNames = regionNames;
        this.regions = regions;
        this.regionAdapter = regionAdapter;
        this.dialog = dialog;
        this.gameAdapter = gameAdapter;
    }

    @Override
    public void onClick(View v) {
        Log.i(fragment.simpleName, "wheel select: " + wheelView.getSeletedIndex());
        // An index at or beyond the name count skips the update but still closes the dialog.
        if(wheelView.getSeletedIndex() < regionNames.size()) {
            RegionObject.Region region = (RegionObject.Region) regions.get(wheelView.getSeletedIndex());
            regionAdapter.setRegion(region.name);
            String regionId = fragment.preferences.getString(VotePageFragment.regionIdKey, "");
            // Picking the region already stored leaves preferences and the game list unchanged;
            // for example, a stored id "5" and a chosen id "5" only rewrite the label.
            if (TextUtils.isEmpty(regionId) || !regionId.equals(region.id)) {
                fragment.prefEditor.putString(VotePageFragment.regionIdKey, region.id);
                fragment.prefEditor.putString(VotePageFragment.regionNameKey, region.name);
                // commit writes synchronously, so the new id and name are stored before loadGames
                // runs.
                fragment.prefEditor.commit();
                fragment.loadGames(gameAdapter, fragment.typeChildren);
            }
        }
        dialog.cancel();
    }
}
