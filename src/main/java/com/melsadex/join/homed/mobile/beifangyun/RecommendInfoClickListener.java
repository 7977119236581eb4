/*
 * Launches the program behind one search recommendation item through ProgramLauncher. It passes
 * series, label, sub-type 4, action 14, position and a music item, and it refreshes the search
 * content when the launch callback reports true.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;

class RecommendInfoClickListener implements View.OnClickListener {
    final SearchInputFragment2.RecommendAdapter parent;
    final RecommendData.RecommendInfo info;

    RecommendInfoClickListener(SearchInputFragment2.RecommendAdapter parent, RecommendData.RecommendInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        TypeListObject.TypeChildren labelType = null;
        // Only a positive content type is looked up. Zero, a negative value or a null lookup gives
        // an empty label parameter; otherwise the parameter is the found type's id as text.
        if (info.getContent_type() != 0) {
            if (info.getContent_type() > 0)
                labelType = BaseApplication.getTypeChildren(info.getContent_type());
        }
        String labelParam;
        if (labelType != null)
            labelParam = "" + labelType.getId();
        else
            labelParam = "";
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(parent.getContext(), info.getType(), info.getId());
        builder.setSeriesId(info.getSeries_id());
        builder.setLabelParam(labelParam);
        builder.setSubType("4");
        builder.setActionParam(14L);
        // The item's status field is passed as the launch position.
        builder.setPosition(info.status);
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(info));
        builder.setCallback(new RecommendActionCallback(this));
        builder.build().startTargetActivity();
    }
}
