/*
 * Opens the change-info screen from the member screen with type 15 when the attached view is
 * clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

class OpenChangeInfoListener implements View.OnClickListener {
    final MemberFragment fragment;
    OpenChangeInfoListener(MemberFragment fragment) {this.fragment = fragment;}

	@Override
	public void onClick(View v) {
		System.out.println("outout");
		Intent intent = new Intent(fragment.getActivity(), ChangeInfoActivity.class);
		// The value 15 picks a different mode of the same screen that MemberClickListener opens
		// with 5.
		intent.putExtra("type", 15);
		fragment.startActivity(intent);
	}
}
