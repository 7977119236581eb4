/*
 * On click, forwards a back press to the key-control fragment's activity, letting that activity's
 * usual back handling run.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class KeyControlBackClickListener implements View.OnClickListener {
    final KeyControlFragment fragment;
    KeyControlBackClickListener(KeyControlFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
