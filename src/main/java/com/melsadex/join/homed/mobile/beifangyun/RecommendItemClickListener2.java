/*
 * Handles a click on a home recommendation column. It reports a device event with the column id,
 * then opens either a vote list or the program list for that column.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;
import com.melsadex.join.mobile.application.MobileApplication;

class RecommendItemClickListener2 implements View.OnClickListener {
    final HomeRecommendFragment1 fragment;
    final int columnId;
    final int typeId;

    RecommendItemClickListener2(HomeRecommendFragment1 fragment, int columnId, int typeId) {
        this.fragment = fragment;
        this.columnId = columnId;
        this.typeId = typeId;
    }

    @Override
    public void onClick(View v) {
        UserActionReporter.getInstance().reportDeviceEvent(2, "" + columnId, "1", null, null);
        // A type equal to the first theme id or to the search request code only reports the event
        // and opens nothing.
        if (typeId == AppSettings.themeIdOne || typeId == MobileApplication.REQUEST_CODE_SEARCH) {
        } else {

            Intent intent = null;

            // A type equal to squareDanceLabelPosition opens the vote list, titled with that
            // label's name or with a fixed title when no type is found.
            if (typeId == MobileApplication.squareDanceLabelPosition) {
                TypeListObject.TypeChildren type = MobileApplication.findByLabelPosition(typeId);
                intent = new Intent(fragment.getActivity(), VoteListActivity.class);
                intent.putExtra("name", type != null ? type.getName() : "广场舞");
            } else {
                TypeListObject.TypeChildren comp = fragment.findParentType(columnId);
                // When no parent type exists for the column, nothing is opened.
                if (comp == null)
                    return;
                intent = new Intent(fragment.getActivity(), ProgramActivity.class);
                // The program list gets type 3, the parent type's id as its label, and the column
                // id wrapped in a bundle under the data key.
                intent.putExtra("type", 3);
                intent.putExtra("label", comp.getId());
                Bundle bundle = new Bundle();
                bundle.putString("columnid", "" + columnId);
                intent.putExtra("data", bundle);
            }

            fragment.startActivity(intent);
        }
    }
}
