/*
 * Packs adapter items into rows of equal-width cells. getRow maps a row index and column count to
 * item positions, asks a Cells callback for each cell view, and recycles the tagged horizontal
 * LinearLayout it built before; one column skips the wrapper.
 */
package cn.ipanel.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Builds one row of equal cells for BaseColumnAdapter and BucketListAdapter. */
class ColumnRows {
    /**
     * Callback that returns the view for one item, given a recycled view of that item or null.
     */
    interface Cells {
        View cell(View convertView, int position, ViewGroup row);
    }

    private static final String TAG = "bucket-layout";

    static View getRow(View convertView, ViewGroup parent, int columns, int row, int size, Cells cells) {
        if (columns == 1) {
            // With one column a recycled row wrapper is not a cell, so null is passed on instead.
            return cells.cell(TAG.equals(convertView == null ? null : convertView.getTag()) ? null : convertView, row, parent);
        }
        Context context = parent.getContext();
        LinearLayout layout;
        // A wrapper is reused only when its child count matches columns; otherwise a new one is
        // filled with plain View placeholders.
        if (convertView instanceof LinearLayout && TAG.equals(convertView.getTag())
                && ((LinearLayout) convertView).getChildCount() == columns) {
            layout = (LinearLayout) convertView;
        } else {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setTag(TAG);
            for (int i = 0; i < columns; i++) layout.addView(new View(context), params(null));
        }
        for (int i = 0; i < columns; i++) {
            // Example: with 3 columns, row 2 holds positions 6, 7 and 8.
            int pos = row * columns + i;
            View old = layout.getChildAt(i);
            if (pos < size) {
                // Placeholders are exactly View.class, so the callback gets null instead of one.
                View cell = cells.cell(old.getClass() == View.class ? null : old, pos, layout);
                if (cell != old) {
                    layout.removeViewAt(i);
                    layout.addView(cell, i, params(cell));
                }
                cell.setVisibility(View.VISIBLE);
            } else {
                // Past the last item the slot stays but is hidden, so the other cells keep their
                // width.
                old.setVisibility(View.INVISIBLE);
            }
        }
        return layout;
    }

    /** an equal share of the row, keeping the cell's height and margins */
    private static LinearLayout.LayoutParams params(View cell) {
        ViewGroup.LayoutParams lp = cell == null ? null : cell.getLayoutParams();
        LinearLayout.LayoutParams p = lp instanceof ViewGroup.MarginLayoutParams
                ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lp != null) p.height = lp.height;
        // Zero width with weight 1 gives each slot an equal share of the row.
        p.width = 0;
        p.weight = 1f;
        return p;
    }
}
