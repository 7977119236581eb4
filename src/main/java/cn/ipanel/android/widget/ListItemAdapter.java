/*
 * Holds a list of items and shows each as the string form of the item when the row view is a
 * TextView; addAll and clear change the list and notify observers.
 */
package cn.ipanel.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list of items; by default each row is the resource layout, a TextView showing the item's text. */
public class ListItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final List<T> items;

    public ListItemAdapter(Context context, int resource, List<T> items) {
        this.context = context;
        this.resource = resource;
        // A null list becomes an empty ArrayList; a given list is kept as the same object, so
        // outside changes to it show here.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public Context getContext() {
        return context;
    }

    public void addAll(Collection<? extends T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are added before it or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        // String.valueOf prints "null" for a null item; a row view that is not a TextView is
        // returned untouched.
        if (v instanceof TextView) ((TextView) v).setText(String.valueOf(getItem(position)));
        return v;
    }
}
