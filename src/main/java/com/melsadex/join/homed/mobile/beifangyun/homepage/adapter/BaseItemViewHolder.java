package com.melsadex.join.homed.mobile.beifangyun.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemActionListener;
import com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener;

/**
 * Row holder of the home sections: binds its @BindView fields and sends a tap on the row to the
 * action listener (with the section title and title view from bindTitle) or else to the click
 * listener.
 */
public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickListener<T> clickListener;
    private ItemActionListener<T> actionListener;
    private T item;
    private String action;
    private TextView titleView;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setItemClickListener(ItemClickListener<T> listener, T item) {
        clickListener = listener;
        this.item = item;
        itemView.setOnClickListener(this);
    }

    public void setItemActionListener(ItemActionListener<T> listener, T item) {
        actionListener = listener;
        this.item = item;
        itemView.setOnClickListener(this);
    }

    public void bindTitle(String action, TextView titleView) {
        this.action = action;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            actionListener.onItemAction(itemView, getAdapterPosition(), item, action, titleView);
        } else if (clickListener != null) {
            clickListener.onItemClick(itemView, getAdapterPosition(), item);
        }
    }
}
