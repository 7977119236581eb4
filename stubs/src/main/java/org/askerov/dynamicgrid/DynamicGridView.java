// Stand-in for DynamicGrid's DynamicGridView (org.askerov.dynamicgrid, not served): a GridView
// that, in edit mode, moves the dragged cell to the cell under the finger and reports the moves
// and the drop. It does not wobble or draw a floating copy of the cell.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {
    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDropListener onDropListener;
    private OnDragListener onDragListener;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Has no effect here; in DynamicGrid it makes the cells wobble while in edit mode.
     */
    public void setWobbleInEditMode(boolean wobble) {
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!editMode || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = pointToPosition((int) e.getX(), (int) e.getY());
                if (to != INVALID_POSITION && to != dragPosition) {
                    ((BaseDynamicGridAdapter<?>) getAdapter()).reorderItems(dragPosition, to);
                    if (onDragListener != null) {
                        onDragListener.onDragPositionsChanged(dragPosition, to);
                    }
                    dragPosition = to;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                if (onDropListener != null) {
                    onDropListener.onActionDrop();
                }
                break;
        }
        return true;
    }
}
