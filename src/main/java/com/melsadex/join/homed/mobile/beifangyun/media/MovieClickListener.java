/*
 * Opens VideoView_Movie for a tapped poster whose status is "-1". Taps on posters with any other
 * status do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;

class MovieClickListener implements View.OnClickListener {
    final EventListFragment.EventPosterAdapter adapter;
    final EventListObject.EventListItem item;

    MovieClickListener(EventListFragment.EventPosterAdapter adapter, EventListObject.EventListItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getStatus().equals("-1")){
            Intent intent = new Intent(adapter.outer.getActivity(), VideoView_Movie.class);
            intent.putExtra("series_id", item.getSeries_id());
            // The series id is always sent. vodid is added only when the event id differs from it,
            // so an item whose two ids are equal opens by series id alone.
            if (!item.getSeries_id().equals(item.getEvent_id()))
                intent.putExtra("vodid", item.getEvent_id());
            // The extras type 3, action_param 4 and label are keys and values read by
            // VideoView_Movie.
            intent.putExtra("type", 3);
            intent.putExtra("action_param", 4);
            intent.putExtra("label", item.getLabels_name());
            adapter.outer.startActivity(intent);
        }
    }
}
