/*
 * Routes a click on a home channel entry by its label position to one of five outcomes: ignoring
 * it, opening the channel-type list, switching the home tab, opening a vote list, or opening a
 * column's program list. The checks run in order, so the first matching constant decides.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;
import com.melsadex.join.mobile.application.MobileApplication;

class ChannelClickHandler implements com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener<TypeListObject.TypeChildren> {
    final RecommendPageFragment fragment;

    ChannelClickHandler(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int index, TypeListObject.TypeChildren typeChild) {
        // Entries at this position react to no click.
        if (typeChild.getLabelPosition() == AppSettings.themeIdOne)
            return;

        // Stays null only on paths that return before startActivity is reached.
        Intent intent = null;

        if (typeChild.getLabelPosition() == MobileApplication.REQUEST_CODE_MAIN) {
            intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
            intent.putExtra("type",1);

        } else if (typeChild.getLabelPosition() == MobileApplication.REQUEST_CODE_SEARCH) {
            // No screen is opened here; the home fragment is asked to move to the tab whose id
            // matches this child, with 0 as the parent.
            if (fragment.callback != null) {
                fragment.callback.onTypeChanged(0, typeChild.getId());
            }
            return;

        } else if (typeChild.getLabelPosition() == MobileApplication.squareDanceLabelPosition){
            intent = new Intent(fragment.getActivity(), VoteListActivity.class);
            intent.putExtra("name", typeChild.getName());
        } else {
            // Opens the program list of the column that is or holds this child, with the child as
            // its column id; if no column is found, nothing happens.
            TypeListObject.TypeChildren child = MobileApplication.instance.findNestedChildById(typeChild.getId());

            if (child != null) {
                ProgramActivity.start(fragment.getActivity(), child.getId(), typeChild.getId() + "");
            }

            return;
        }

        fragment.startActivity(intent);
    }
}
