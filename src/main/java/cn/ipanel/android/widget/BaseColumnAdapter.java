package cn.ipanel.android.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows a list of items as rows of columnCount equal columns; subclasses make each cell's view.
 * With one column the cell's view is the row.
 */
public abstract class BaseColumnAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected Integer columnCount;
    protected List<T> data = new ArrayList<>();

    public BaseColumnAdapter(Activity activity) {
        this(activity, 1);
    }

    public BaseColumnAdapter(Activity activity, Integer columnCount) {
        this.activity = activity;
        this.columnCount = Math.max(1, columnCount);
    }

    /** The view of one cell; convertView is the cell's previous view (null at first). */
    protected abstract View getItemView(View convertView, int position, T item, ViewGroup parent);

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        return (data.size() + columnCount - 1) / columnCount;
    }

    /** the first item of the row */
    @Override
    public Object getItem(int row) {
        return data.get(row * columnCount);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        return ColumnRows.getRow(convertView, parent, columnCount, row, data.size(),
                (cell, pos, rowLayout) -> getItemView(cell, pos, data.get(pos), rowLayout));
    }
}
