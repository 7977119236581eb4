/*
 * Creates one child view per adapter item in populate and places them side by side in onLayout,
 * shifted left by offset pixels. Drags reported by the GestureDetector change offset through
 * scrollTo, which clamps it to the content width and requests a new layout. Adapter changes
 * rebuild every child through the data set observer, and item taps go through AdapterView's
 * performItemClick.
 */
package cn.ipanel.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right and scrolled sideways by dragging. A tap on an item calls the item
 * click listener; a tap beside the items calls the space click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnSpaceClickListenner {
        void onSpaceClick(AdapterView<?> parent);
    }

    private ListAdapter adapter;
    private OnSpaceClickListenner spaceClickListener;
    /**
     * Horizontal scroll in pixels, kept at or above 0 and at most the content width minus the view
     * width.
     */
    private int offset;
    /**
     * View type of each child at the last populate, used to decide whether an old child may be
     * passed back as convertView.
     */
    private int[] viewTypes = new int[0];
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the later scroll and
                // tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance since the last scroll event, positive when dragging left, so
                // the content follows the finger.
                scrollTo(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect r = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(r);
                    if (r.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position, since populate adds one
                        // child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                if (spaceClickListener != null) spaceClickListener.onSpaceClick(HorizontalListView.this);
                return true;
            }
        });
    }

    public void setOnSpaceClickListener(OnSpaceClickListenner listener) {
        spaceClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        offset = 0;
        populate();
    }

    private void populate() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
        int[] oldTypes = viewTypes;
        // Old children are captured before removal so they can be handed to getView as recycled
        // views.
        removeAllViewsInLayout();
        int n = adapter == null ? 0 : adapter.getCount();
        viewTypes = new int[n];
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            viewTypes[i] = type;
            // Reuse needs the same index and the same view type; ITEM_VIEW_TYPE_IGNORE views are
            // not recycled.
            boolean reuse = i < old.length && i < oldTypes.length && oldTypes[i] == type
                    && type != ITEM_VIEW_TYPE_IGNORE;
            View child = adapter.getView(i, reuse ? old[i] : null, this);
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    private void scrollTo(int x) {
        // Content width is the last child's right edge plus offset, undoing the shift from
        // onLayout. Example: a right edge of 700 at offset 100 gives 800, and a 480-wide view
        // clamps offset to 0..320.
        int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + offset;
        offset = Math.max(0, Math.min(x, content - getWidth()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children take their natural width and at most the list's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is centred vertically in the list's height.
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | makes both the gesture detector and normal dispatch to children
        // see every event.
        return gestures.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
