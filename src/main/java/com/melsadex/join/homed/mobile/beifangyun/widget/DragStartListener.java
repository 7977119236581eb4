/*
 * Starts a drag in the grid on long press. It snapshots the pressed cell into a bitmap, shows it
 * as a half-transparent floating window centred on the touch point, and marks the cell as selected
 * in the adapter, which hides the original cell.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class DragStartListener implements AdapterView.OnItemLongClickListener {

    final DragGridView grid;

    DragStartListener(DragGridView grid) {
        this.grid = grid;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        grid.dragPosition = position;
        // Dropping the old cache first makes getDrawingCache render the cell as it looks now.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);

        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
        grid.dragParams.gravity = Gravity.TOP | Gravity.LEFT;// 调整拖动view的显示位置
        grid.dragParams.width = (int) (bm.getWidth() * 1.0f);
        grid.dragParams.height = (int) (bm.getHeight() * 1.0f);
        // Centres the image on the touch point, e.g. a 200x100 cell pressed at (300, 400) gives x
        // 200 and y 350.
        grid.dragParams.x = grid.downX - grid.dragParams.width / 2;
        grid.dragParams.y = grid.downY - grid.dragParams.height / 2;
        // Not touchable and not focusable, so touch events keep going to the grid beneath the
        // floating image.
        grid.dragParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        grid.dragParams.format = PixelFormat.TRANSLUCENT;
        grid.dragParams.windowAnimations = 0;

        // Tag 1 marks the image as already added to the window manager; it is removed first so the
        // same view is never added twice. The tag must already hold an Integer or the cast fails.
        if ((Integer) grid.dragImage.getTag() == 1) {
            grid.windowManager.removeView(grid.dragImage);
            grid.dragImage.setTag(0);
        }

        grid.dragImage.setImageBitmap(bm);
        grid.dragImage.setAlpha(0.5f);
        grid.windowManager.addView(grid.dragImage, grid.dragParams);
        grid.dragImage.setTag(1);
        grid.dragging = true;
        ((TypeListAdapter) grid.getAdapter()).setSelectedPosition(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
