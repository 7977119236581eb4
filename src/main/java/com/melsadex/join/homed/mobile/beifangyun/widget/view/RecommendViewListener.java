/*
 * Callbacks for recommendation cards: one for a header click, one for a card click with its type,
 * item and title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.widget.TextView;

import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;

public interface RecommendViewListener {
    void onHeaderClickListener(TypeListObject.TypeChildren typeChildren);

    void onItemClickListener(TypeListObject.TypeChildren mCurrentType, RecommendData.RecommendInfo recommendInfo, TextView title);

}
