package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.entity.RecommendData;

import java.util.List;

/**
 * A home-list section that adds its rows to a AdapterHost and receives recommendation data.
 */
public abstract class BaseView {
    public abstract void createView(AdapterHost mergeAdapter);

    public abstract void setData(List<RecommendData.RecommendInfo> recommendInfoLists);
}
