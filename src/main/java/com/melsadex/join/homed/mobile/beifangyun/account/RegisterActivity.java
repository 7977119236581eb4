/*
 * Registration screen with two tabs, phone and name, each backed by a fragment. onCreate inflates
 * the layout, and initViews wires the tab and back buttons and then calls initFragments.
 * initFragments clears any fragments the manager already holds, adds both new fragments hidden,
 * and shows the one at currentIndex. Tab clicks recolor the tab text and indicators, then call
 * switchFragment, which keeps currentIndex in step with the visible fragment. The static current
 * field points to the live instance from onCreate until a back press or destroy.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView	backButton, nameTab, phoneTab;
	private TextView	titleView;
	private View		nameTabIndicator, phoneTabIndicator;
	/**
	 * Index into fragments of the visible one: 0 is phone and 1 is name; the tab click guards
	 * compare against it.
	 */
	private int			currentIndex	= 0;
	public static String	TAG	= RegisterActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared on back press; onDestroy clears it only when it still refers to
	 * this instance, so an older instance being destroyed does not clear a newer one.
	 */
	public static RegisterActivity	current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_new);
		initViews();
		current = this;
	}

	List<BaseFragment> fragments;

	/**
	 * Both indexes must be valid positions in fragments, so initFragments must have run first.
	 */
	public void switchFragment(int omitId, int showId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BaseFragment omitFragment = fragments.get(omitId);
		BaseFragment showFragment = fragments.get(showId);
		transaction.show(showFragment).hide(omitFragment).commit();
		currentIndex = showId;
	}

	public void initFragments() {
		fragments = new ArrayList<>();
		fragments.add(new PhoneRegisterFragment());
		fragments.add(new NameRegisterFragment());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Fragments the manager already holds, such as ones it recreated, are removed in the same
		// transaction so only the two new ones occupy register_content.
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null && list.size() > 0) {
			for (Fragment fragment : list) {
				if (fragment != null) {
					Log.i(TAG, "remove fragment:" + fragment.getClass().getSimpleName());
					transaction.remove(fragment);
				}
			}
		}
		for (BaseFragment fragment : fragments) {
			transaction.add(R.id.register_content, fragment);
			transaction.hide(fragment);
		}
		// currentIndex is 0 on a fresh instance, so the phone fragment is shown first.
		transaction.show(fragments.get(currentIndex)).commit();
	}

	void initViews() {
		phoneTab = (TextView) findViewById(R.id.phone_tab);
		nameTab = (TextView) findViewById(R.id.name_tab);
		phoneTabIndicator = findViewById(R.id.left_indicator);
		// The starting highlight matches currentIndex 0, the phone tab.
		phoneTabIndicator.setBackgroundColor(Color.parseColor("#F78200"));
		nameTabIndicator = findViewById(R.id.right_indicator);
		phoneTab.setTextColor(Color.parseColor("#F78200"));
		phoneTab.setOnClickListener(this);
		backButton = (TextView) findViewById(R.id.action_back);
		IconFont.applyToTextView(backButton);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("注册");
		nameTab.setOnClickListener(this);
		initFragments();
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		current = null;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_back:
				onBackPressed();
				break;
			case R.id.phone_tab:
				// Clicking the tab that is already active does nothing.
				if (currentIndex == 0) {
					return;
				}
				phoneTabIndicator.setBackgroundColor(Color.parseColor("#F78200"));
				phoneTab.setTextColor(Color.parseColor("#F78200"));
				nameTab.setTextColor(Color.parseColor("#323232"));
				nameTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
				switchFragment(currentIndex, 0);
				break;
			case R.id.name_tab:
				if (currentIndex == 1) {
					return;
				}
				nameTabIndicator.setBackgroundColor(Color.parseColor("#F78200"));
				nameTab.setTextColor(Color.parseColor("#F78200"));
				phoneTabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
				phoneTab.setTextColor(Color.parseColor("#323232"));
				switchFragment(currentIndex, 1);
				break;
		}

	}

}
