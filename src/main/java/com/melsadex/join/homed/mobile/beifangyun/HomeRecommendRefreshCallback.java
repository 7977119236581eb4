/*
 * Program-launch callback for the home recommendation fragment. It reloads the page only when play
 * is true, and retCode is not read.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class HomeRecommendRefreshCallback implements ProgramLauncher.ActionCallback {

    final HomeRecommendFragment1 fragment;

    HomeRecommendRefreshCallback(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int retCode,boolean play) {
        if(play) {
            fragment.refreshPage();
        }
    }

}
