/*
 * Builds a news section inside a shared AdapterHost from a header view plus a NewsModule that
 * shows at most the first three items. createView does nothing unless a category is set.
 * setHideTop and setListener must come first, because addHeader reads hidetop and NewsModule
 * receives the listener when it is created. setData can be called before or after createView,
 * since updateView skips its work until the module exists.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;
import java.util.List;

public class News3View extends ProgramBaseView {

	private ProgramViewListener listener;
    /**
     * Read only in addHeader: true removes the top spacer (GONE), while false keeps its space as
     * INVISIBLE.
     */
    private boolean hidetop = false;
	
	public void setHideTop(boolean set) {
		hidetop = set;
	}

	public ProgramViewListener getListener() {
		return listener;
	}

	/**
	 * The header click reads this field when it fires, but NewsModule gets the value at
	 * createView, so item clicks need it set beforehand.
	 */
	public void setListener(ProgramViewListener listener) {
		this.listener = listener;
	}

	private NewsModule newsModule;
	private LinearLayout header_layout;
	private List<ProgramListObject.ProgramListItem> items;
	private Context mContext;
	private ViewGroup root;
	private TypeListObject.TypeChildren mCurrentType;

	public News3View(Context mContext, ViewGroup root, TypeListObject.TypeChildren mCurrentType,
			List<ProgramListObject.ProgramListItem> items) {
		this.mContext = mContext;
		this.root = root;
		this.mCurrentType = mCurrentType;
		this.items = items;
	}

	@Override
	public void createView(AdapterHost mergeAdapter) {
		// With no category, no header or module is added, and later setData calls only store the
		// list.
		if (mCurrentType != null) {
			if (items == null) {
				items = new ArrayList<ProgramListObject.ProgramListItem>();
			}
			// The header is added before the module so it sits above the news rows in the host.
			mergeAdapter.addView(addHeader());
			newsModule = new NewsModule(mContext, items);
			newsModule.setListener(listener);
			newsModule.setmCurrentType(mCurrentType);
			newsModule.createView(mergeAdapter);
			updateView();
		}
	}

	@Override
	public void setData(List<ProgramListObject.ProgramListItem> items) {
		this.items = items;
		updateView();
	}
	
	/**
	 * Examples: 5 items pass subList(0, 3), a view of the first three; 2 items pass the whole
	 * list. An empty or null list returns without touching the module, so it keeps its previous
	 * rows.
	 */
	private void updateView(){
		if (newsModule == null || items == null) {
			return;
		}
		int size = items.size();
		if (size > 0) {
			if (size > 3) {
				header_layout.setVisibility(View.VISIBLE);
				newsModule.setData(items.subList(0, 3));
			} else if (size < 4) {
				header_layout.setVisibility(View.VISIBLE);
				newsModule.setData(items);
			}
		}
	}

	private View addHeader() {
		View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
		header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
		header_layout.setVisibility(View.VISIBLE);
		View linee = hView.findViewById(R.id.top_space);
		if (hidetop == true) {
			linee.setVisibility(View.GONE);
		} else {
			linee.setVisibility(View.INVISIBLE);
		}
		((TextView) hView.findViewById(R.id.name)).setText(mCurrentType.getName());
		((TextView) hView.findViewById(R.id.more)).setText(R.string.more_2);
		IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
		View line = (View) hView.findViewById(R.id.line);
		// The divider is tinted with the current theme color on each header build.
		line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));

		hView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onHeaderClickListener(mCurrentType);
				}
			}
		});
		return hView;
	}
}
