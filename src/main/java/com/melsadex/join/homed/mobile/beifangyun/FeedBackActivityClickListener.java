/*
 * Click handler that, on any click, passes the feedback fragment's host activity to
 * PasswordHasher.handle and ignores which view was clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.util.PasswordHasher;

class FeedBackActivityClickListener implements View.OnClickListener {
 final   FeedBackFragment fragment;

    FeedBackActivityClickListener(FeedBackFragment feedBackFragment) {
        fragment = feedBackFragment;
    }

    @Override
    public void onClick(View view) {
        PasswordHasher.handle(fragment.getActivity());
    }
}
