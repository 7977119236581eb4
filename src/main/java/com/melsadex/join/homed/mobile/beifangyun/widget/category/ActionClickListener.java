/*
 * Forwards a click to the host widget's listener as a selection of the host's category. It does
 * nothing when no listener is set.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final CategoryWidget host;

    ActionClickListener(CategoryWidget host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null)
            host.listener.onCategorySelected(host.category);
    }
}
