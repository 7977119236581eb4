/*
 * Click handler bound to one entry that asks VoteApi to play that entry's video in the adapter's
 * activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.view.View;

class EntryClickListener implements View.OnClickListener {
	final VoteListActivity.EntryAdapter adapter;
	final EntryListObject.EntryInfo entry;

	EntryClickListener(VoteListActivity.EntryAdapter adapter, EntryListObject.EntryInfo entry) {
		this.adapter = adapter;
		this.entry = entry;

	}

	public void onClick(View v) {
		VoteApi.getInstance().playVideo(adapter.activity, entry.videoId);
	}


}
