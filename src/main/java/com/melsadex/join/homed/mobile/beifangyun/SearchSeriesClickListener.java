/*
 * Launches one episode of a series shown in the search results. It combines the pager's type and
 * series id with the clicked item's video id and sets action 14. A refresh callback tied to this
 * listener redraws the pager when the launched screen reports a change.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class SearchSeriesClickListener implements View.OnClickListener {
    final SearchResultFragment2.SeriesPagerAdapter holder;
    final SeriesInfoListObject.SeriesInfoListItem item;

    SearchSeriesClickListener(SearchResultFragment2.SeriesPagerAdapter holder, SeriesInfoListObject.SeriesInfoListItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(
                holder.fragment.getContext(), holder.type,
                item.getVideo_id());
        builder.setActionParam(14L);
        builder.setSeriesId(holder.seriesId);
        builder.setCallback(new SearchSeriesRefreshListener(this));
        builder.build().startTargetActivity();
    }
}
