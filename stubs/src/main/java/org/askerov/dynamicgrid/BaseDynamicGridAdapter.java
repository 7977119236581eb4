// Stand-in for DynamicGrid's BaseDynamicGridAdapter (org.askerov.dynamicgrid, not served): keeps
// its own copy of the items and reorders it when DynamicGridView moves a cell.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    protected BaseDynamicGridAdapter(Context context, List<T> items, int columnCount) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    void reorderItems(int from, int to) {
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
