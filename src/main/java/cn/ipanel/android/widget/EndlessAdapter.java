package cn.ipanel.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps an adapter and adds a pending row at its end. When the pending row is shown,
 * cacheInBackground runs off the main thread to fetch the next page, then appendCachedData runs on
 * the main thread to add it. Loading stops when cacheInBackground returns false or throws.
 */
public abstract class EndlessAdapter extends BaseAdapter {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private boolean keepOnAppending = true;
    private boolean loading;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Fetches the next page (off the main thread); false when there is no more. */
    protected abstract boolean cacheInBackground() throws Exception;

    /** Adds the fetched page to the wrapped adapter (on the main thread). */
    protected abstract void appendCachedData();

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    /** Shows the pending row again, so the next page is loaded. */
    public void restartAppending() {
        keepOnAppending = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    private boolean isPending(int position) {
        return position >= wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isPending(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPending(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPending(position) ? wrapped.getViewTypeCount() : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPending(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPending(position)) return wrapped.getView(position, convertView, parent);
        if (!loading) {
            loading = true;
            executor.execute(() -> {
                boolean more;
                try {
                    more = cacheInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    more = false;
                }
                final boolean hasMore = more;
                mainHandler.post(() -> {
                    loading = false;
                    keepOnAppending = hasMore;
                    appendCachedData();
                    notifyDataSetChanged();
                });
            });
        }
        return convertView != null ? convertView
                : LayoutInflater.from(context).inflate(pendingResource, parent, false);
    }
}
