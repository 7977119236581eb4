/*
 * Applies the region chosen on a wheel dialog to the recommend fragment. It shows the chosen
 * region's name, and if the region differs from the one stored in preferences it saves the new id
 * and name, swaps in an empty grid adapter and reloads that region's list. The dialog is cancelled
 * whatever the outcome.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.vote.RegionObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

class RegionPickClickListener implements View.OnClickListener {

    HomeRecommendFragment1 fragment;
    final WheelView wheelView;
    /**
     * wheelItems is used for the range check and regions for the values, so both lists must hold
     * the same regions in the same order.
     */
    final List wheelItems;
    final List regions;
    final TextView regionLabel;
    final AlertDialog dialog;
    final TypeListObject.TypeChildren typeChildren;

    RegionPickClickListener(HomeRecommendFragment1 fragment, WheelView wheelView, List wheelItems, List regions, TextView regionLabel, AlertDialog dialog, TypeListObject.TypeChildren typeChildren) {
        this.fragment = fragment;
        this.wheelView = wheelView;
        this.wheelItems = wheelItems;
        this.regions = regions;
        this.regionLabel = regionLabel;
        this.dialog = dialog;
        this.typeChildren = typeChildren;
    }

    @Override
    public void onClick(View v) {
        Log.i(HomeRecommendFragment1.LOG_TAG, "wheel select: "+wheelView.getSeletedIndex());
        if (wheelView.getSeletedIndex() < wheelItems.size()) {
            RegionObject.Region region = (RegionObject.Region) regions.get(wheelView.getSeletedIndex());
            // 更新本地数据
            regionLabel.setText(region.name);
            String stored_regionid = fragment.prefs.getString(HomeRecommendFragment1.REGION_ID_KEY, "");
            // Choosing the region already stored skips the save and the reload, keeping the
            // current grid.
            if (TextUtils.isEmpty(stored_regionid) || !stored_regionid.equals(region.id)) {
                // 更新栏目列表
                fragment.prefsEditor.putString(HomeRecommendFragment1.REGION_ID_KEY, region.id);
                fragment.prefsEditor.putString(HomeRecommendFragment1.REGION_NAME_KEY, region.name);
                fragment.prefsEditor.commit();
                // The grid is emptied first and titled with the type's name, or a fixed default
                // when typeChildren is null, before loadRegionList runs for the new id.
                fragment.gridView.setAdapter(new HomeRecommendFragment1.GameAdapter(
                        fragment.getActivity(),
                        (typeChildren!=null) ? typeChildren.getName() :  "广场舞",
                        new ArrayList()));
                fragment.loadRegionList(region.id, typeChildren);
            }
        }
        dialog.cancel();
    }
}
