/*
 * Launch-result callback for the home program list; when the launched screen reports changed as
 * true, it reaches the fragment through the owning listener and calls refreshPage().
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class HomeRecommendRefreshListener implements ProgramLauncher.ActionCallback {
    final HomeProgramListListener2 listener;

    HomeRecommendRefreshListener(HomeProgramListListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int result, boolean changed) {
        if (changed) {
            listener.fragment.refreshPage();
        }
    }
}
