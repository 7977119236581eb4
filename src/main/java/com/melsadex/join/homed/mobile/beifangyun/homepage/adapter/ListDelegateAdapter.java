/*
 * Provides a vlayout section adapter over a list of items and leaves view creation and per-item
 * binding to subclasses. Each bind first gives the holder the item's click listener, then the
 * action listener if one is set, and only then calls bindItem. vlayout lays out the section with
 * the layout helper given to the constructor. setItems swaps the backing list and rebinds every
 * row.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;

import java.util.List;

public abstract class ListDelegateAdapter<T> extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<BaseItemViewHolder<T>> {
    /**
     * Handed to every holder on each bind, even when it is null.
     */
    protected ItemClickListener<T> itemBinder;

    protected ItemActionListener<T> clickListener;

    private LayoutHelper layoutHelper;
    private List<T> items;

    protected String title;

    public ListDelegateAdapter(LayoutHelper layoutHelper, List<T> items) {
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    public ListDelegateAdapter(LayoutHelper layoutHelper, List<T> items, String name) {
        this.items = items;
        this.layoutHelper = layoutHelper;
        this.title = name;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind or getItem call reaches it.
        return items == null ? 0 : items.size();
    }

    protected View inflateView(int resId, ViewGroup parent){
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void setClickListener(ItemActionListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder<T> baseItemViewHolder, int position) {
        baseItemViewHolder.setItemClickListener(itemBinder, getItem(position));

        if(clickListener != null) {
            baseItemViewHolder.setItemActionListener(clickListener, getItem(position));
        }

        bindItem(baseItemViewHolder, getItem(position), position);
    }

    protected abstract void bindItem(BaseItemViewHolder<T> baseItemViewHolder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        // Keeps the given list by reference, and the notify call rebinds every row of this
        // section.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // There is no range check, so a position outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
