/*
 * A GridView whose items can be dragged onto other positions. The drag state lives in
 * package-visible fields that this class only clears. A drag begins outside onTouchEvent, through
 * the long-click listener built with this view, which sets dragging, dragPosition and the floating
 * image's tag. While dragging, each move repositions dragImage in the window. On release, the item
 * moves in the TypeListAdapter and the image is removed; a cancel skips the move. The adapter must
 * be a TypeListAdapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {

    boolean dragging = false;
    /**
     * -1 means no item; pointToPosition also returns -1 when no item lies under the point.
     */
    int dragPosition = -1;

    ImageView dragImage;
    WindowManager windowManager;
    WindowManager.LayoutParams dragParams;

    /**
     * Raw screen coordinates of the latest ACTION_DOWN.
     */
    int downX;
    int downY;

    public DragGridView(Context context) {
        super(context);
        initDrag();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrag();
    }

    public void initDrag() {
        setOnItemLongClickListener(longClickListener);
        dragImage = new ImageView(getContext());
        // The tag records whether dragImage is in the window: only tag 1 leads to removeView on
        // release or cancel.
        dragImage.setTag(0);
        dragParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                Log.i("DragGridView", event.getRawX() + " " + event.getRawY());
                // Centres the image on the finger. For example, a raw x of 300 with an image 100
                // wide gives dragParams.x = 250.
                dragParams.x = (int) (event.getRawX() - dragImage.getWidth() / 2);
                dragParams.y = (int) (event.getRawY() - dragImage.getHeight() / 2);
                windowManager.updateViewLayout(dragImage, dragParams);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                // A cancelled gesture ends the drag as a release does, without a drop.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Uses view-local coordinates, unlike the raw screen coordinates used to place
                    // the floating image.
                    int pos = pointToPosition((int)event.getX(), (int)event.getY());
                    // A drop outside any item, or onto the item's own position, moves nothing.
                    if (pos != -1 && pos != dragPosition) {
                        ((TypeListAdapter)getAdapter()).moveItem(dragPosition, pos);
                        dragPosition = pos;
                    }
                }
                ((TypeListAdapter)getAdapter()).clearSelection();
                // Removing a view that is not attached to the window would fail, so the tag gates
                // the removal.
                if ((Integer) dragImage.getTag() == 1) {
                    windowManager.removeView(dragImage);
                    dragImage.setTag(0);
                }
                dragging = false;
            }
        }
        // The event still reaches GridView, so normal scrolling and clicks keep working during and
        // after a drag.
        return super.onTouchEvent(event);
    }

    /**
     * Instance initializers run after super() and before the constructor body, so this listener is
     * non-null when initDrag registers it.
     */
    private AdapterView.OnItemLongClickListener longClickListener = new DragStartListener(this);
}
