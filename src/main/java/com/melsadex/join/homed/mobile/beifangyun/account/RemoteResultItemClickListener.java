/*
 * Handles taps on the first two rows of a remote result list. Row 0 exits voice mode through
 * controlListener when one is set; row 1 replaces the keyword list with the single current
 * keyword, refreshes the adapter and runs the search. Other rows do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;
import android.widget.AdapterView;

class RemoteResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RemoteResultFragment fragment;

    RemoteResultItemClickListener(RemoteResultFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 && this.fragment.controlListener != null)
            this.fragment.controlListener.onExitVoice();
        if (position == 1) {
            this.fragment.keywords.clear();
            this.fragment.keywords.add(this.fragment.keyword);
            this.fragment.keywordAdapter.setItems(this.fragment.keywords);
            this.fragment.searchKeyword();
        }
    }
}
