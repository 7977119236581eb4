/*
 * Plays the second recommended title. The clicked view's tag holds its RecommendInfo, which is
 * passed with the response's type to the fragment's playRecommend.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.RecommendData;

class RecommendSecondClickListener implements View.OnClickListener {
    final RecommendResponseListener4 holder;

    RecommendSecondClickListener(RecommendResponseListener4 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.playRecommend(holder.children, (RecommendData.RecommendInfo) v.getTag());
    }
}
