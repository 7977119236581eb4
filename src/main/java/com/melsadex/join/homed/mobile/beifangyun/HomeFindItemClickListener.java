/*
 * Passes a click on one entry of the find page's list to the fragment's handleEntryClick. The
 * entry is fetched from the adapter by the position captured when the listener was built.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class HomeFindItemClickListener implements View.OnClickListener {
    final HomeFindFragment.EntryAdapter fragment;
    final int position;

    HomeFindItemClickListener(HomeFindFragment.EntryAdapter adapter, int position) {
        this.fragment = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.fragment.outer.handleEntryClick((HomeFindFragment.HomeEntry) this
                .fragment.getItem(this.position));
    }
}
