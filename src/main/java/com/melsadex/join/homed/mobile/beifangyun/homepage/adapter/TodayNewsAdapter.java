/*
 * Shows a list of news programs as a single vlayout row of at most two headline lines; items after
 * the second are not shown. dataList is never null because both the constructor and setItems
 * replace null with an empty list, which lets getItemCount call isEmpty directly. The click
 * listeners made on bind are given the adapter itself, whose dataList, label and listener fields
 * are package-private.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * "Today's news" row: the first two headlines, one per line, each opening its news item.
 */
public class TodayNewsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final LayoutHelper layoutHelper;
    List<ProgramListItem> dataList;
    final String label;
    ItemClickListener<ProgramListItem> itemClickListener;
    ItemActionListener<ProgramListItem> itemActionListener;

    public TodayNewsAdapter(LayoutHelper layoutHelper, List<ProgramListItem> items, String label) {
        this.layoutHelper = layoutHelper;
        this.dataList = items == null ? new ArrayList<ProgramListItem>() : items;
        this.label = label;
    }

    /**
     * Stores the listener in itemActionListener; itemClickListener is left as it was.
     */
    public void setClickListener(ItemActionListener<ProgramListItem> listener) {
        itemActionListener = listener;
    }

    public void setItems(List<ProgramListItem> items) {
        dataList = items == null ? new ArrayList<ProgramListItem>() : items;
        // The whole row is refreshed because the count can change between 0 and 1 and both lines'
        // text may change.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Any non-empty list gives exactly one row, e.g. five items still give one row.
        return dataList.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10014;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels. The row gets it on the sides and half of it top and bottom, e.g. 36 px
        // and 18 px at density 3.
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        // Exactly two lines are built. onBindViewHolder reaches them by child index 0 and 1, so
        // the count and order here must match it.
        for (int i = 0; i < 2; i++) {
            TextView line = new TextView(c);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextColor(Color.DKGRAY);
            line.setPadding(0, pad / 2, 0, pad / 2);
            row.addView(line);
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView first = (TextView) row.getChildAt(0);
        TextView second = (TextView) row.getChildAt(1);
        // getItemCount is 0 for an empty list, so a bound row always has an element at index 0.
        first.setText("• " + dataList.get(0).getName());
        first.setOnClickListener(new TodayNewsFirstClickListener(this));
        // With one item the second line is hidden. It is set VISIBLE again here because a reused
        // holder may come from a bind that hid it.
        if (dataList.size() > 1) {
            second.setVisibility(TextView.VISIBLE);
            second.setText("• " + dataList.get(1).getName());
            second.setOnClickListener(new TodayNewsSecondClickListener(this));
        } else {
            second.setVisibility(TextView.GONE);
        }
    }
}
