/*
 * Reloads the recommend page's data on every click of the view it is set on.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final RecommendPageFragment fragment;

    RecommendClickListener(RecommendPageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
