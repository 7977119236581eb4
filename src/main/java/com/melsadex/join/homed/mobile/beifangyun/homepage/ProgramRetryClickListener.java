/*
 * Retry button handler that runs the fragment's full loadData again.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

class ProgramRetryClickListener implements View.OnClickListener {
    ProgramRetryClickListener(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
