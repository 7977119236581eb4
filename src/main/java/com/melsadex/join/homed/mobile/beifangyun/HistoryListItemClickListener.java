/*
 * Handles taps on history list rows. In mode 2 a tap toggles the row's entry in selectedMap, keeps
 * selectedCount in step and updates the delete button label. In any other mode it checks the
 * adapter's item manager for open rows, then either closes that row or launches the tapped program
 * through ProgramLauncher, with CacheStateListener receiving the launch result.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.entity.HistoryListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import java.util.List;

class HistoryListItemClickListener
        implements AdapterView.OnItemClickListener {

    final HistoryListFragment historyListFragment;

    HistoryListItemClickListener(
            HistoryListFragment fragment) {
        historyListFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // position is used directly as an index into items, which assumes adapter rows line up
        // one-to-one with items.
        HistoryListObject.HistoryListItem bean = historyListFragment.items
                .get(position);
        if (historyListFragment.mode == 2) {
            // Each item id needs an entry here while in mode 2; a missing key returns null, and
            // unboxing it in the test below throws.
            Boolean selected = historyListFragment.selectedMap
                    .get(bean.getId());
            if (selected) {
                historyListFragment.selectedCount--;
            } else {
                // Example: with selectedCount 2, tapping an unselected row flips it to true and
                // the label becomes 删除(3).
                historyListFragment.selectedCount++;
            }
            historyListFragment.selectedMap.put(bean.getId(),
                    !selected);
            historyListFragment.deleteButton.setText(
                    "删除" + "(" + historyListFragment.selectedCount + ")");
            historyListFragment.adapter.notifyDataSetChanged();
        } else {
            List<Integer> playIndexes = historyListFragment.adapter
                    .itemManager.getOpenItems();
            // Nothing happens when the list reports no swiped-open rows. Only the first index is
            // used.
            if (playIndexes != null && playIndexes.size() > 0) {
                int playIndex = playIndexes.get(0).intValue();
                // A real index only closes that open row. An index of -1 launches the
                // clicked item through ProgramLauncher.
                if (playIndex != -1) {
                    historyListFragment.adapter.itemManager.closeItem(playIndex);
                } else {
                    ProgramLauncher.Builder builder = new ProgramLauncher.Builder(
                            historyListFragment.getContext(), bean.getType(),
                            bean.getId());
                    builder.setActionParam(15L);
                    builder.setSeriesId(bean.series_id);
                    // The history item is also wrapped as a music item and passed along with its
                    // series id, off time and effective tag.
                    MusicPlayObject.MusicPlayItem musicItem = new MusicPlayObject.MusicPlayItem(
                            bean);
                    builder.setMusicItem(musicItem);
                    builder.setOffTime(bean.getOfftime());
                    builder.setExtraParam(bean.getEffectiveTag());
                    // CacheStateListener reaches back through this listener to the fragment when
                    // the launch result asks for a reminder.
                    builder.setCallback(new CacheStateListener(this));
                    builder.build().startTargetActivity();
                }
            }
        }
    }

}
