/*
 * Click handler that sends a tap to the back-press handling of the activity hosting the given
 * UserListFragment.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final UserListFragment fragment;
	
	BackClickListener2(UserListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
