/*
 * Holds one program row's item and, on click, asks the adapter's owner to play it with the
 * adapter's childType.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.entity.ProgramListObject;

class ProgramClickListener implements View.OnClickListener {
	final HomeRecommendFragment1.ProgramItemAdapter fragment;
	final ProgramListObject.ProgramListItem data;
	ProgramClickListener(HomeRecommendFragment1.ProgramItemAdapter fragment, ProgramListObject.ProgramListItem data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		// childType is read at click time, not when the listener is created.
		fragment.owner.playProgram(fragment.childType, this.data);
	}
}
