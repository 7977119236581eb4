/*
 * Opens MyHomeActivity for one image in a movie's URL list: on click it packs the adapter's whole
 * URL list and the tapped position into a bundle and starts the activity with type 108.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class MovieUrlClickListener implements View.OnClickListener {
    final VideoView_Movie.UrlListAdapter adapter;
    final int position;

    MovieUrlClickListener(VideoView_Movie.UrlListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyHomeActivity.class);
        intent.putExtra("type", 108);
        Bundle bundle = new Bundle();
        // The cast requires adapter.imageUrls to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        bundle.putStringArrayList("urls", (ArrayList<String>) adapter.imageUrls);
        bundle.putInt("position", position);
        // The list and position travel inside one nested bundle stored under "datas", not as
        // top-level extras.
        intent.putExtra("datas", bundle);
        adapter.context.startActivity(intent);
    }
}
