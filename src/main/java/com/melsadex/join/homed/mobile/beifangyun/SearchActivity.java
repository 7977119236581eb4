/*
 * Hosts the search screen. It places a SearchInputFragment2 in the content frame, built from the
 * "label" and "name" intent extras. Both extras are passed on only when name is non-empty and
 * label is nonzero; otherwise the fragment gets 0 and "".
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;

public class SearchActivity extends BasePageIndicatorActivity {
	
	/**
	 * Static, so one value is shared by every instance of the screen. A back press resets it to
	 * "".
	 */
	public static String currentKeyword = "";
	/** Series id of the search result last clicked; that row loads its episodes. */
	public static String currentSeriesId = "";

	private int label = 0;
	private String name = "";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		currentKeyword = "";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_input);

		label = getIntent().getIntExtra("label", 0);
		name = getIntent().getStringExtra("name");

		FragmentTransaction transaction;
		// For example, label 5 with a missing name fails this check and opens the default
		// fragment.
		if (!TextUtils.isEmpty(name) && label != 0) {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.search_content_frame,
					SearchInputFragment2.newInstance(label, name)).commit();
		} else {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.search_content_frame,
					SearchInputFragment2.newInstance(0, "")).commit();
		}
	}

}
