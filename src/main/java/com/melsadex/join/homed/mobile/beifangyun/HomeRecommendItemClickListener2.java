/*
 * Click handler whose body matches HomeRecommendItemClickListener: the clicked view's tag is cast
 * to a ProgramListItem, and the holder's fragment plays it with the holder's children.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;

class HomeRecommendItemClickListener2 implements View.OnClickListener {
  final   HomeProgramListListener holder;

    HomeRecommendItemClickListener2(HomeProgramListListener viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) view.getTag();
        holder.fragment.playProgram(holder.children,item);
    }
}
