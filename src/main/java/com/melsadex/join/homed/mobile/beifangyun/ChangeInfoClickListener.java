/*
 * Opens ChangeInfoActivity with type 12 and the current news id, nested in a bundle stored under
 * "data".
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

class ChangeInfoClickListener implements View.OnClickListener {
	final ReadNewsActivity activity;
	ChangeInfoClickListener(ReadNewsActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ChangeInfoActivity.class);
		intent.putExtra("type", 12);
		Bundle bundle = new Bundle();
		// newsId is read at click time, so it reflects the activity's current news.
		bundle.putString("id", activity.newsId);
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
	}
}
