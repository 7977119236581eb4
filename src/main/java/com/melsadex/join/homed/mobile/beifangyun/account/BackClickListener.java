/*
 * Click handler that sends a back press to the activity hosting the given DeveloperSetFragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DeveloperSetFragment fragment;

    BackClickListener(DeveloperSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
