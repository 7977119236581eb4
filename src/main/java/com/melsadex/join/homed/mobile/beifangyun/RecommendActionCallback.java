/*
 * Result callback for a program launched from a search recommendation. When the boolean result is
 * true, the search fragment's content is refreshed through the adapter's outer reference.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class RecommendActionCallback implements ProgramLauncher.ActionCallback {
    final RecommendInfoClickListener holder;

    RecommendActionCallback(RecommendInfoClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(int action, boolean e) {
        if (e) {
            holder.parent.outer.refreshContent();
        }
    }
}
