/*
 * Loads the game list for one category when its label is clicked, at most once while the
 * fragment's tickerShown flag is set.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.entity.TypeListObject;

class CategoryClickListener implements View.OnClickListener {
	final HomeRecommendFragment1 fragment;
	final TextView view;
	final TypeListObject.TypeChildren children;

	CategoryClickListener(HomeRecommendFragment1 fragment, TextView view, TypeListObject.TypeChildren children) {
		this.fragment = fragment;
		this.view = view;
		this.children = children;
	}

	@Override
	public void onClick(View view) {
		// The flag is set before loading, so further clicks are ignored until other code clears
		// it.
		if (fragment.tickerShown)
			return;
		fragment.tickerShown = true;
		// The TextView captured at construction is used, not the clicked view.
		fragment.loadGameList(this.view, children);
	}
}
