/*
 * Attached to VerticalView's header, a click reports the view's category through onMoreClick; the
 * listener is read at click time, so a null one ignores it.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final VerticalView module;

    MoreClickListener(VerticalView module) {
        this.module = module;
    }

    @Override
    public void onClick(View view) {
        if (module.listener != null) {
            module.listener.onMoreClick(module.typeChildren);
        }
    }
}
