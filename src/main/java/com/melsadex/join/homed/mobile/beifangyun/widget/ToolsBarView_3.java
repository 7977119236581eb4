/*
 * Title bar that inflates fragment_program_title into itself, colours it with the app theme and
 * makes its texts icon-font glyphs. The search icon and hint open SearchActivity, the home icon
 * opens MyHomeActivity with type 101, and touches on the search input go to SearchTouchListener.
 * setSearch_layoutHide and setSearch_layoutShow switch between the full search box and the hint.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.MyHomeActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.SearchActivity;

public class ToolsBarView_3 extends LinearLayout implements View.OnClickListener {

	Context context;

	public ToolsBarView_3(Context context, AttributeSet attributeSet) {
		// Passing this with attachToRoot true makes the layout's views children of this bar, so
		// findViewById below finds them.
		super(context, attributeSet, 0);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.fragment_program_title, this, true);
		setBackgroundColor(getResources().getColor(AppSettings.themeColor));
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
       searchLayout.setVisibility(View.VISIBLE);
		searchIcon = (TextView) findViewById(R.id.search_icon);
		searchInput = (EditText) findViewById(R.id.search_input);
		myHomeView = (TextView)findViewById(R.id.my_home_icon);
		titleView = (TextView)findViewById(R.id.title_icon);
		searchHint=(TextView)findViewById(R.id.search_hint);
		// The bar starts with the full search box shown and the hint hidden, as
		// setSearch_layoutShow leaves it.
		searchHint.setVisibility(View.GONE);
		IconFont.applyToTextView(searchIcon);
		IconFont.applyToTextView(myHomeView);
		IconFont.applyToTextView(titleView);
		IconFont.applyToTextView(searchHint);

		searchIcon.setOnClickListener(this);
		bindSearchInput();
		myHomeView.setOnClickListener(this);
		searchHint.setOnClickListener(this);
	}

	private void bindSearchInput() {
		// The input gets a touch listener rather than a click listener; SearchTouchListener
		// decides what a touch does.
		searchInput.setOnTouchListener(new SearchTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Only the three views given this listener start an activity; any other id returns without
		// starting one.
		switch(v.getId()){
		 case R.id.my_home_icon:
			    intent = new Intent(this.getContext(), MyHomeActivity.class);
				// MyHomeActivity gets extra "type" 101.
				intent.putExtra("type", 101);
				break;
		 case R.id.search_icon:
			     intent =new Intent(this.getContext(),SearchActivity.class);
			     break;
		 case R.id.search_hint:
		    	intent =new Intent(this.getContext(),SearchActivity.class);
		    	break;
			default:
				return;
		}
		getContext().startActivity(intent);
	}
	
	public void setSearch_layoutHide(){
		// INVISIBLE keeps the search box's space in the layout while the hint takes its place.
		searchLayout.setVisibility(View.INVISIBLE);
		searchHint.setVisibility(View.VISIBLE);
	}
	
	public void setSearch_layoutShow(){
		searchLayout.setVisibility(View.VISIBLE);
		 // The hint goes GONE here, unlike the box, which stays INVISIBLE when hidden.
		 searchHint.setVisibility(View.GONE);
	}
	
	
	/**
	 * All these views are set in the constructor, and the toggle methods and onClick use them.
	 */
	LinearLayout searchLayout; 
	TextView searchIcon;
	EditText searchInput;
	TextView myHomeView;
	TextView titleView;
	TextView searchHint;
}
