/*
 * Click listener that makes the activity hosting an EnterCodeFragment handle a back press, just as
 * the back key would.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final EnterCodeFragment fragment;

    BackClickListener2(final EnterCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
