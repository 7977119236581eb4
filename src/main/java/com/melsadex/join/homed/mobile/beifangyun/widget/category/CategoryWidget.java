/*
 * Builds one category section inside an AdapterHost: a header bar with the category name and a
 * "more" label, an optional single-program row, and a program grid. fillAdapter creates the views
 * and adds them in that order, then bindRows slices the program list into them according to
 * pageSize and showExtraRow. updatePrograms swaps in a new list and rebinds into the same row
 * objects. showExtraRow and listener are read only when fillAdapter builds the rows, while
 * pageSize is read on every bind.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.font.IconFont;

import java.util.List;

public class CategoryWidget extends BaseWidget {
	/**
	 * Only 6 is treated specially, as at most two rows of three; any other value selects binding
	 * of up to three rows.
	 */
	private int pageSize = 9;
	private Context context;
	private ViewGroup parent;
	private List<ProgramListObject.ProgramListItem> programs;
	/**
	 * When true, the first program goes to a separate holder row and the grid starts at index 1.
	 */
	private boolean showExtraRow = false;
	private LinearLayout rowContainer;
	TypeListObject.TypeChildren category;
	ProgramItemHolder extraRow;
	ProgramGridView mainRow;
	CategoryCallback listener;
	
	public CategoryWidget(Context context, ViewGroup parent, TypeListObject.TypeChildren category, List<ProgramListObject.ProgramListItem> programs) {
		super();
		this.context = context;
		this.parent = parent;
		this.category = category;
		this.programs = programs;
	}
	
	private View buildCategoryView() {
		// The parent is passed only for layout parameters, with attachToRoot false, because the
		// adapter owns where the view goes.
		View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_category_bar, this.parent, false);
		rowContainer = (LinearLayout) rootView.findViewById(R.id.category_row_container);
		rowContainer.setVisibility(View.VISIBLE);
		TextView nameView = (TextView) rootView.findViewById(R.id.category_name);
		nameView.setText(category.getName());
		((TextView) rootView.findViewById(R.id.category_more)).setText(R.string.more);
		IconFont.applyToTextView((TextView) rootView.findViewById(R.id.category_more_icon));
		
		View splitLine = rootView.findViewById(R.id.bar_line);

		splitLine.setBackgroundColor(context.getResources().getColor(AppSettings.themeColor));
		
		rootView.setOnClickListener(new ActionClickListener(this));
		return rootView;
	}
	
	/**
	 * Fills the grid with whole rows of three, capped at two rows. For example, 5 programs give
	 * the first 3 and 8 give the first 6. With fewer than 3, the method returns before touching
	 * the grid or the container.
	 */
	private void bindMainRow() {
		if (mainRow == null || programs == null) return;
		int count = programs.size();
		if (count < 3) return;
		rowContainer.setVisibility(View.VISIBLE);
		if (count >= 3 && count < 6) {
			mainRow.setPrograms(programs.subList(0, 3));
		} else if (count >= 6) {
			mainRow.setPrograms(programs.subList(0, 6));
		} else {
			return;
		}
	}
	
	/**
	 * Same as bindMainRow but capped at three rows. For example, 7 programs give the first 6 and
	 * 12 give the first 9.
	 */
	private void bindMainRows() {
		if (mainRow == null || programs == null) return;
		int count = programs.size();
		if (count < 3) return;
		rowContainer.setVisibility(View.VISIBLE);
		if (count >= 3 && count < 6) {
			mainRow.setPrograms(programs.subList(0, 3));
		} else if (count >= 6 && count < 9) {
			mainRow.setPrograms(programs.subList(0, 6));
		} else if (count >= 9) {
			mainRow.setPrograms(programs.subList(0, 9));
		} else {
			return;
		}
	}
	
	/**
	 * Puts program 0 in the extra row and whole rows of three from index 1 into the grid, capped
	 * at two rows. For example, 5 programs give indices 1 to 3 to the grid. With 1 to 3 programs,
	 * only the extra row is set and the grid keeps whatever it was last given.
	 */
	private void bindShiftedMainRow() {
		if (extraRow == null || mainRow == null || programs == null) return;
		int count = programs.size();
		if (count < 1) return;
		rowContainer.setVisibility(View.VISIBLE);
		if (count >= 1 && count < 4) {
			extraRow.setItem(programs.get(0));
		} else if (count >= 4 && count < 7) {
			extraRow.setItem(programs.get(0));
			mainRow.setPrograms(programs.subList(1, 4));
		} else if (count >= 7) {
			extraRow.setItem(programs.get(0));
			mainRow.setPrograms(programs.subList(1, 7));
		} else {
			return;
		}
	}
	
	/**
	 * Three-row form of bindShiftedMainRow. For example, 9 programs give indices 1 to 6 to the
	 * grid, and 10 or more give indices 1 to 9.
	 */
	private void bindShiftedExtraRows() {
		if (extraRow == null || mainRow == null || programs == null) return;
		int count = programs.size();
		if (count < 1) return;
		rowContainer.setVisibility(View.VISIBLE);
		if (count >= 1 && count < 4) {
			extraRow.setItem(programs.get(0));
		} else if (count >= 4 && count < 7) {
			extraRow.setItem(programs.get(0));
			mainRow.setPrograms(programs.subList(1, 4));
		} else if (count >= 7 && count < 10) {
			extraRow.setItem(programs.get(0));
			mainRow.setPrograms(programs.subList(1, 7));
		} else if (count >= 10) {
			extraRow.setItem(programs.get(0));
			mainRow.setPrograms(programs.subList(1, 10));
		} else {
			return;
		}
	}
	
	private void bindRows() {
		// a page size of 6 shows up to two rows, otherwise up to three
		if (showExtraRow) {
			if (pageSize == 6) {
				bindShiftedMainRow();
			} else {
				bindShiftedExtraRows();
			}
		} else {
			if (pageSize == 6) {
				bindMainRow();
			} else {
				bindMainRows();
			}
		}
	}
	
	/**
	 * bindRows reads this value each time, so a change takes effect at the next updatePrograms.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Does nothing for a null category. The views are added before bindRows fills them, so the
	 * rows exist when data arrives. Each call creates fresh row objects and adds their views to
	 * the adapter again.
	 */
	public void fillAdapter(AdapterHost adapter) {
		if (category == null) return;
		View viewCategoryBar = buildCategoryView();
		adapter.addView(viewCategoryBar);
		if (showExtraRow) {
			// The extra row is created only here, so showExtraRow must be set before this call. If
			// it is set later, the shifted bind methods see a null extraRow and return without
			// binding.
			extraRow = new ProgramItemHolder(context, parent, null);
			extraRow.setCallback(listener);
			extraRow.setTypeChildren(category);
			adapter.addView(extraRow.createView());
		}
		mainRow = new ProgramGridView(context, parent, null);
		mainRow.setClickListener(listener);
		mainRow.setTypeChildren(category);
		adapter.addView(mainRow.createView());
		adapter.notifyDataSetChanged();
		bindRows();
	}

	public void setListener(CategoryCallback listener) {
		this.listener = listener;
	}

	@Override
	public void updatePrograms(List<ProgramListObject.ProgramListItem> programs) {
		// If this runs before fillAdapter, the rows are still null and every bind method returns
		// without effect.
		this.programs = programs;
		bindRows();
	}

	public void setShowExtraRow(boolean showExtraRow) {
		this.showExtraRow = showExtraRow;
	}
}
