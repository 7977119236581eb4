/*
 * Header views are placed ahead of the inner adapter's items in one RecyclerView list. Positions
 * below the header count are headers; each later position is shifted down by that count before
 * being passed to the inner adapter. The inner adapter's change events reach the list through a
 * shared observer, shifted the same way. Switching the inner adapter moves that observer from the
 * old adapter to the new one.
 */
package cn.ipanel.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Header views followed by an inner adapter's items; the inner adapter can be switched. View types
 * below HEADER_TYPE belong to the inner adapter.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Headers get view type HEADER_TYPE + index, so the header at index 2 gets 0x40000002. Inner
     * types at or above this value would be taken for headers.
     */
    private static final int HEADER_TYPE = 0x40000000;
    private final List<View> headers = new ArrayList<>();
    private RecyclerView.Adapter inner;
    /**
     * Shifts inner positions by the header count: with 2 headers, an insertion at inner position 0
     * is reported at position 2. Moves are reported as a full change rather than shifted.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start + headers.size(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyDataSetChanged();
        }
    };

    public void addHeaderView(View header) {
        // Adding a header is reported as a full change, not as an insertion.
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        // Returning early on the same adapter keeps the observer from being registered twice on
        // it.
        if (inner == adapter) return;
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        if (inner != null) inner.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no inner adapter only the headers are counted, so getItemViewType and
        // onBindViewHolder never reach a null inner adapter.
        return headers.size() + (inner == null ? 0 : inner.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            View header = headers.get(viewType - HEADER_TYPE);
            // A view can have only one parent, and adding a view that still has one throws.
            // Detaching the header first lets a new holder reuse it.
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding; their views are shown exactly as they were added.
        if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
    }
}
