/*
 * Joins adapters and single views into one ListView adapter, shown in the order they were added.
 * Each list position is mapped to a part and to a local position by walking the parts' counts in
 * order. Each distinct adapter gets its own range of view-type numbers, so recycled views never
 * cross between parts. One observer on every part turns any part's change into a change of the
 * whole list.
 */
package cn.ipanel.android.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several adapters and single views shown one after the other as one list. Each part's view types
 * get their own range; single views are never recycled.
 */
public class AdapterHost extends BaseAdapter {
    /** view types ListView is told about; types beyond it are not recycled */
    private static final int MAX_VIEW_TYPES = 64;

    /**
     * Parts are kept in display order; the same adapter may appear more than once.
     */
    private final List<ListAdapter> parts = new ArrayList<>();
    /**
     * Holds the first type number of each distinct adapter: parts with 2 and 3 view types get
     * bases 0 and 2, so the second part's type 1 becomes 3.
     */
    private final Map<ListAdapter, Integer> typeBase = new HashMap<>();
    /**
     * The next free type number; it only grows, one range per new adapter.
     */
    private int nextType;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        parts.add(adapter);
        // An adapter added again reuses its base and its observer registration. Each ViewAdapter
        // is a new object, though, and still takes up a type number even though its rows are never
        // recycled.
        if (!typeBase.containsKey(adapter)) {
            typeBase.put(adapter, nextType);
            nextType += adapter.getViewTypeCount();
            adapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    /** Adds one view as a row of its own (not selectable as a list item). */
    public void addView(View view) {
        addAdapter(new ViewAdapter(view));
    }

    @Override
    public int getCount() {
        int n = 0;
        for (ListAdapter a : parts) n += a.getCount();
        return n;
    }

    /** the part holding position; pos[0] becomes the position inside it */
    private ListAdapter partAt(int[] pos) {
        // Subtracts each part's count until the position fits: with counts 3 and 5, position 4
        // lands in the second part at local position 1. A position past the total throws.
        for (ListAdapter a : parts) {
            int c = a.getCount();
            if (pos[0] < c) return a;
            pos[0] -= c;
        }
        throw new IndexOutOfBoundsException("position " + pos[0]);
    }

    @Override
    public Object getItem(int position) {
        int[] p = {position};
        return partAt(p).getItem(p[0]);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the whole list, so they are not stable when parts change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The count stays fixed because parts can be added after the list already has this
        // adapter.
        return MAX_VIEW_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = {position};
        ListAdapter a = partAt(p);
        int t = a.getItemViewType(p[0]);
        // Negative part types and single-view rows get IGNORE_ITEM_VIEW_TYPE, and so do shifted
        // types of 64 or more; rows with that type are never recycled.
        if (t < 0 || a instanceof ViewAdapter) return IGNORE_ITEM_VIEW_TYPE;
        t += typeBase.get(a);
        return t < MAX_VIEW_TYPES ? t : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Single-view rows are disabled, so the list must ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] p = {position};
        return partAt(p).isEnabled(p[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] p = {position};
        // The recycled convertView was kept under the same shifted type, so it was made by this
        // same part for this same type.
        return partAt(p).getView(p[0], convertView, parent);
    }

    /** One view as a one-row adapter. */
    static class ViewAdapter extends BaseAdapter {
        /**
         * The one view this adapter returns for its row, whatever convertView is passed in.
         */
        final View view;

        ViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Keeps the view's row from being selected or clicked as a list item.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }
    }
}
