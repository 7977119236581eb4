package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DeveloperSetFragment fragment;

    BackClickListener(DeveloperSetFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
