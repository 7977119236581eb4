/*
 * Opens a search result item. The click is first reported with the search keyword, a label and the
 * item's ids, and the series id is published in SearchActivity.currentSeriesId. The item is then
 * launched through ProgramLauncher, using the column of its content type.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;

class SearchItemClickListener implements View.OnClickListener {
    final SearchResultFragment2.SearchResultAdapter holder;
    final SearchListObject.SearchProgItem item;

    SearchItemClickListener(SearchResultFragment2.SearchResultAdapter holder, SearchListObject.SearchProgItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // When the fragment's label is 0, the application's current type id is reported instead;
        // for example, label 0 with type id 9 reports "9".
        UserActionReporter.getInstance().reportKeyAction(
                holder.fragment.keyword,
                holder.fragment.label == 0 ? (MobileApplication.instance
                        .getTypeId() + "") : (holder.fragment.label + ""),
                item.getId(), item.getSeries_id(), item.getName());
        SearchActivity.currentSeriesId = item.getSeries_id();
        TypeListObject.TypeChildren type = null;
        // Only positive content types are looked up; otherwise, or when the lookup returns null,
        // columnId stays an empty string.
        if (item.getContent_type() != 0 && item.getContent_type() > 0) {
            type = BaseApplication.getTypeChildren(item.getContent_type());
        }
        String columnId = type != null ? (type.getId() + "") : "";
        ProgramLauncher.Builder builder = ProgramLauncher.newBuilder(holder.getContext(),
                item.getType(), item.getId());
        builder.setSeriesId(
                item.getSeries_id());
        builder.setLabelParam(columnId);
        // Action 14 and sub type "4" are set for this launch, and item.status is passed as the
        // position.
        builder.setActionParam(14L);
        builder.setSubType("4");
        builder.setPosition(item.status);
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(item));
        // The refresh callback is tied to this listener and receives the launch result.
        builder.setCallback(new CheckChangedRefreshListener2(this));
        builder.build().startTargetActivity();
    }
}
