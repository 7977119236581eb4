/*
 * Opens the type sort screen from the fragment's host activity with request code 0, so the result
 * goes to that activity's onActivityResult rather than straight to the fragment's.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

class HomeTypeSortClickListener
        implements View.OnClickListener {

    final HomeRecommendFragment1 homeRecommendFragment;

    HomeTypeSortClickListener(
            HomeRecommendFragment1 fragment) {
        homeRecommendFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent typeSrotIntent = new Intent(homeRecommendFragment.getActivity(),
                TypeSortActivity.class);
        homeRecommendFragment.getActivity()
                .startActivityForResult(typeSrotIntent, 0);
    }

}
