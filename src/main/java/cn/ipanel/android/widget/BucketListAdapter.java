/*
 * Groups a flat element list into list rows of bucketSize cells each. Row count, first-item lookup
 * and row views are all derived from the bucket index times bucketSize. Setters replace or extend
 * the list and notify the list view. Each cell's view comes from the subclass's getBucketElement.
 */
package cn.ipanel.android.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Shows a list of items in rows ("buckets") of bucketSize; subclasses make each element's view. */
public abstract class BucketListAdapter<T> extends BaseAdapter {
    protected Activity ctx;
    protected int bucketSize;
    protected List<T> elements = new ArrayList<>();

    public BucketListAdapter(Activity ctx) {
        this(ctx, 1);
    }

    public BucketListAdapter(Activity ctx, int bucketSize) {
        this.ctx = ctx;
        // Sizes below 1 become 1, so getCount never divides by zero.
        this.bucketSize = Math.max(1, bucketSize);
    }

    protected abstract View getBucketElement(View convertView, int position, T item, ViewGroup parent);

    public void setBucketSize(int bucketSize) {
        this.bucketSize = Math.max(1, bucketSize);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        elements.clear();
        // A null list just empties the adapter.
        if (items != null) elements.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        // This is the live list; changes made through it are not shown until notifyDataSetChanged
        // is called.
        return elements;
    }

    public void addAll(Collection<? extends T> items) {
        elements.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        elements.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 7 elements in buckets of 3 give 3 rows, the last holding one element.
        return (elements.size() + bucketSize - 1) / bucketSize;
    }

    /** the first element of the bucket */
    @Override
    public Object getItem(int bucket) {
        // Bucket 2 with size 3 returns element 6.
        return elements.get(bucket * bucketSize);
    }

    @Override
    public long getItemId(int bucket) {
        return bucket;
    }

    @Override
    public View getView(int bucket, View convertView, ViewGroup parent) {
        // The callback gets each cell's index in the element list and builds that cell from
        // elements.get(pos).
        return ColumnRows.getRow(convertView, parent, bucketSize, bucket, elements.size(),
                (cell, pos, row) -> getBucketElement(cell, pos, elements.get(pos), row));
    }
}
