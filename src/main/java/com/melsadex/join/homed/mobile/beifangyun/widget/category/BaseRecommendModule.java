package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import com.melsadex.join.homed.entity.RecommendData;

import java.util.List;

/**
 * Common way to push fetched recommendations into a recommend module.
 */
public abstract class BaseRecommendModule {

    public abstract void setData(List<RecommendData.RecommendInfo> infos);
}
