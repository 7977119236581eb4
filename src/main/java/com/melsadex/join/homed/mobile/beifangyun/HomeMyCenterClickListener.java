/*
 * Opens MyCenterActivity from the home fragment on click, using the fragment's host activity as
 * the Intent context and starting it through the fragment itself.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;

class HomeMyCenterClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeMyCenterClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), MyCenterActivity.class);
        this.fragment.startActivity(intent);
    }
}
