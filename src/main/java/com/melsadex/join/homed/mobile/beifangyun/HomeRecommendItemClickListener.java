/*
 * Click handler for recommended program items: it reads the ProgramListItem stored as the clicked
 * view's tag and asks the holder's fragment to play it along with the holder's children list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;

class HomeRecommendItemClickListener implements View.OnClickListener {
   final HomeProgramListListener holder;

    HomeRecommendItemClickListener( HomeProgramListListener viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) view.getTag();
        holder.fragment.playProgram(holder.children,item);
    }
}
