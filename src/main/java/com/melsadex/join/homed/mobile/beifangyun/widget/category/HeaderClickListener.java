/*
 * Click handler for a SimpleListWidget header: when that widget has a callback, a tap reports the
 * widget's typeChildren as the selected category.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final SimpleListWidget widget;

    HeaderClickListener(SimpleListWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (widget.callback != null) {
            widget.callback.onCategorySelected(widget.typeChildren);
        }
    }
}
