/*
 * Click handler that makes the fragment's host activity run its normal back navigation, as a Back
 * key press would.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class NormalQuestionBackListener implements View.OnClickListener {
    final NormalQuestionFragment fragment;

    NormalQuestionBackListener(NormalQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
