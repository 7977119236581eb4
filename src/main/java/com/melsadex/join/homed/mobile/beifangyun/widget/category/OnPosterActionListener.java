/*
 * Callback the category widgets use to report a request for a whole category and a tap on one
 * recommended item, with that item's title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.widget.TextView;

import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;

public interface OnPosterActionListener {

    void onMoreClick(TypeListObject.TypeChildren typeChildren);

    void onItemClick(TypeListObject.TypeChildren typeChildren, RecommendData.RecommendInfo info, TextView titleView);

}
