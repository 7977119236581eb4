/*
 * Starts the program screen for a program card tapped on the vote page. It builds a
 * ProgramLauncher from the item's type, id, series id and effective tag, plus the row label. It
 * attaches a FavoriteChangeListener, so a launch that reports a favourite makes the fragment show
 * its default dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class ProgramItemListener implements ItemActionListener<ProgramListObject.ProgramListItem> {

    final VotePageFragment fragment;

    ProgramItemListener( VotePageFragment fragment ) {

        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View view, int type, ProgramListObject.ProgramListItem item, String label, TextView scoreView) {

        // A fixed action parameter of 13 is sent for every item launched from this page.
        long actionParam = 13;
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(fragment.getContext(), item.getType(), item.getId());
        builder.setActionParam(actionParam);
        builder.setLabelParam(label);
        builder.setSeriesId(item.getSeries_id());
        builder.setExtraParam(item.getEffectiveTag());

        // The callback keeps a reference to this listener so it can reach the fragment later.
        builder.setCallback(new FavoriteChangeListener(this));
        builder.build().startTargetActivity();

        return;
    }
}
