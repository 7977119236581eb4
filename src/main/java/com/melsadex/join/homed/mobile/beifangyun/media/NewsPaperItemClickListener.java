/*
 * Opens NewsPaperActivity when a newspaper entry in the fragment's list is tapped, passing the
 * entry's name and its first URL.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;

class NewsPaperItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NewsPaperFragment newsPaperFragment;

    NewsPaperItemClickListener(NewsPaperFragment fragment) {
        newsPaperFragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the fragment's adapter rather than from the adapter argument of
        // the callback.
        ProgramListObject.ProgramListItem item = (ProgramListObject.ProgramListItem) newsPaperFragment.adapter.getItem(position);
        // Only type 3 items with at least one URL open anything; any other tap, such as a type 3
        // item with an empty URL list, does nothing.
        if (item.getType() == 3 && item.getUrl() != null && item.getUrl().size() > 0) {
            Intent intent = new Intent(newsPaperFragment.getActivity(), NewsPaperActivity.class);
            intent.putExtra(NewsPaperActivity.EXTRA_NAME, item.getName());
            intent.putExtra(NewsPaperActivity.EXTRA_URL, item.getUrl().get(0));
            newsPaperFragment.startActivity(intent);
        }
    }
}
