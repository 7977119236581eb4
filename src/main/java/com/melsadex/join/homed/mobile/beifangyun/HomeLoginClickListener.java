/*
 * Opens LoginActivity from the home fragment, using the fragment's host activity as the Intent
 * context and starting it through the fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

/**
 * Click listener for HomeFragment login button
 */
class HomeLoginClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeLoginClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity returns null once the fragment is detached, so this expects the click while
        // the fragment is attached.
        Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(intent);
    }
}
