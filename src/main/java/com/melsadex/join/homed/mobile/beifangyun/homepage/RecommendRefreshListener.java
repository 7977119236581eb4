/*
 * Shows the recommend page's default dialog when a program launch reports success. The action code
 * is not checked, and a failure shows nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class RecommendRefreshListener implements ProgramLauncher.ActionCallback {
    final ItemClickHandler outer;

    RecommendRefreshListener(ItemClickHandler outer){
        this.outer = outer;
    }

    @Override
    public void onResult(int action, boolean isSuccess) {
        if (isSuccess)
            outer.fragment.showDefaultDialog();
    }
}
