/*
 * Click handler that sends the fragment's host activity through its normal back navigation, as a
 * Back key press would.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutBackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
