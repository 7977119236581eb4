/*
 * Opens the content behind a recommendation row in ReadNewsActivity: a ProgramLauncher is built
 * from the adapter's context and the item's type and id, given action parameter 13, the item's
 * series id and a music item made from the item, and then starts the matching screen.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;

class RecommendItemClickListener implements View.OnClickListener {
    private final ReadNewsActivity.RecommendAdapter adapter;
    private final RecommendData.RecommendInfo info;

    RecommendItemClickListener(ReadNewsActivity.RecommendAdapter adapter, RecommendData.RecommendInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(adapter.getContext(), info.getType(),
                info.getId());
        builder.setActionParam(13L);
        builder.setSeriesId(info.getSeries_id());
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(info));
        builder.build().startTargetActivity();
    }
}
