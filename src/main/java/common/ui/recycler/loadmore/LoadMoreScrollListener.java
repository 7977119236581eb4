package common.ui.recycler.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Calls onLoadMore with the next page number when the list is scrolled near its end. */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final int visibleThreshold;
    private int currentPage = 1;
    private int previousTotal;
    private boolean loading = true;

    public LoadMoreScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /** Starts over at the given page (for a list that is being refilled). */
    public void setCurrentPage(int page) {
        currentPage = page;
        previousTotal = 0;
        loading = true;
    }

    public void onLoadMore(int page) {
        currentPage = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        int total = lm.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (!loading && last + visibleThreshold >= total) {
            loading = true;
            onLoadMore(currentPage + 1);
        }
    }
}
