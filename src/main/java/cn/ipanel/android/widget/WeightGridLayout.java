/*
 * Lays out adapter views on a grid of equal cells. populate asks the adapter for each item's
 * column and row spans, finds a free slot in an occupancy table, and stores column, row and spans
 * in cells, which onMeasure and onLayout read by child index. Items that fit nowhere get a null
 * entry and zero-size bounds. Cell height comes from an exact height spec when given, otherwise
 * from the tallest child per row unit.
 */
package cn.ipanel.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A grid whose columns and rows share the view's size by weight. Cells are placed in adapter
 * order, left to right, each in the first free place that fits its spans.
 */
public class WeightGridLayout extends ViewGroup {

    /**
     * Supplies the grid size and each item's spans on top of the usual adapter views.
     */
    public static abstract class GridAdapter extends BaseAdapter {
        public abstract int getColumnCount();

        public abstract int getRowCount();

        /** weight of each column (all columns share it) */
        public abstract int getColumnWeight();

        /** weight of each row (all rows share it) */
        public abstract int getRowWeight();

        public abstract int getColumnSpan(int position);

        public abstract int getRowSpan(int position);
    }

    /**
     * Indexed like the children, so cells[i] belongs to getChildAt(i); entries also hold column
     * and row spans at indices 2 and 3, and are null for an item that found no slot.
     */
    private GridAdapter adapter;
    /** per child: column, row */
    private int[][] cells = new int[0][];
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public WeightGridLayout(Context context) {
        super(context);
    }

    public WeightGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        populate();
    }

    private void populate() {
        int n = adapter.getCount();
        // Counts below 1 are raised to 1 so the occupancy table is never empty.
        int cols = Math.max(1, adapter.getColumnCount());
        int rows = Math.max(1, adapter.getRowCount());
        boolean[][] used = new boolean[rows][cols];
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
        // Old children are kept in old so getView can recycle them by index.
        removeAllViews();
        cells = new int[n][];
        for (int i = 0; i < n; i++) {
            int cs = adapter.getColumnSpan(i), rs = adapter.getRowSpan(i);
            cells[i] = place(used, cs, rs);
            addView(adapter.getView(i, i < old.length ? old[i] : null, this));
        }
        requestLayout();
    }

    /** the first free {column, row, colSpan, rowSpan} that fits, marked used; null when none */
    private static int[] place(boolean[][] used, int cs, int rs) {
        // Scans rows top to bottom and columns left to right, so earlier items claim the
        // upper-left places. Example: in a 3-column grid, a 2x1 item after a 1x1 at column 0, row
        // 0 lands at column 1, row 0.
        for (int r = 0; r + rs <= used.length; r++) {
            for (int c = 0; c + cs <= used[0].length; c++) {
                boolean free = true;
                for (int y = r; y < r + rs && free; y++)
                    for (int x = c; x < c + cs && free; x++) free = !used[y][x];
                if (free) {
                    for (int y = r; y < r + rs; y++)
                        for (int x = c; x < c + cs; x++) used[y][x] = true;
                    return new int[]{c, r, cs, rs};
                }
            }
        }
        // No fit, including a span wider or taller than the grid, gives null.
        return null;
    }

    private int cellWidth(int width) {
        // Width inside the padding split evenly by integer division. Example: 1000 wide, 20
        // padding each side and 4 columns gives 240.
        return (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, adapter.getColumnCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (adapter == null) {
            setMeasuredDimension(width, 0);
            return;
        }
        int rows = Math.max(1, adapter.getRowCount());
        int cw = cellWidth(width);
        int ch;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // Exact height: the space inside the padding split evenly among rows.
            ch = (MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()) / rows;
        } else {
            // unbounded height: rows as tall as the tallest cell per row unit
            ch = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (cells[i] == null) continue;
                View v = getChildAt(i);
                v.measure(MeasureSpec.makeMeasureSpec(cw * cells[i][2], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // A child's height is divided by its row span, so a 300-high item spanning 2 rows
                // needs 150 per row.
                ch = Math.max(ch, v.getMeasuredHeight() / cells[i][3]);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (cells[i] == null) continue;
            // Second pass forces each placed child to exactly the size of its spanned cells.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw * cells[i][2], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch * cells[i][3], MeasureSpec.EXACTLY));
        }
        // Reported height is rows times cell height plus padding.
        setMeasuredDimension(width, ch * rows + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) return;
        int cw = cellWidth(r - l);
        // Cell height is recomputed from the final bounds, so it matches the exact or the measured
        // height.
        int ch = (b - t - getPaddingTop() - getPaddingBottom()) / Math.max(1, adapter.getRowCount());
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (cells[i] == null) {
                // Unplaced children get empty bounds.
                v.layout(0, 0, 0, 0);
                continue;
            }
            int x = getPaddingLeft() + cells[i][0] * cw, y = getPaddingTop() + cells[i][1] * ch;
            v.layout(x, y, x + cw * cells[i][2], y + ch * cells[i][3]);
        }
    }
}
