package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.ViewGroup;

import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.List;

/**
 * A grid of recommendations under a column header: a ChannelModule without the wide first item.
 */
public class RecommendGridModule extends ChannelModule {

    public RecommendGridModule(Context context, ViewGroup parent, TypeListObject.TypeChildren typeChildren, List<RecommendData.RecommendInfo> infos) {
        super(context, parent, typeChildren, infos);
    }
}
