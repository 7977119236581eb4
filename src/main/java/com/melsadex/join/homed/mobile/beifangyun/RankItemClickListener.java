/*
 * Opens the target screen for one rank list item through ProgramLauncher. The builder gets the
 * adapter's outer activity, the item's type and id, and the category id as the label. It also gets
 * action 23, the item's series id, sub type "8" and a music item built from the rank item.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.TopListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;

class RankItemClickListener implements View.OnClickListener {
    final RankListActivity.RankItemAdapter fragment;
    final TopListObject.TopListItem item;

    RankItemClickListener(RankListActivity.RankItemAdapter adapter, TopListObject.TopListItem item) {
        this.fragment = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The category id is turned into a String by concatenation, because setLabelParam is given
        // text here.
        String typeId = "" + this.fragment.category.getId();
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(this.fragment.outer, this.item
                .getType(), this.item.getId());
        builder.setLabelParam(typeId);
        builder.setActionParam(23L);
        builder.setSeriesId(this.item.getSeries_id());
        builder.setSubType("8");
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(this.item));
        builder.build().startTargetActivity();
    }
}
