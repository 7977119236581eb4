/*
 * A second launch-result callback with the same behavior: when play is true the home
 * recommendation page is refreshed, otherwise nothing happens, and retCode is not read.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class HomeRecommendRefreshCallback2 implements ProgramLauncher.ActionCallback {

    final HomeRecommendFragment1 fragment;

    HomeRecommendRefreshCallback2(HomeRecommendFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int retCode,boolean play) {
        if(play) {
            fragment.refreshPage();
        }
    }

}
