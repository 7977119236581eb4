/*
 * Sends a click on the message list's back button to the hosting activity's back handling, so it
 * behaves like the system back key.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    private final MessageListFragment fragment;

    MessageBackClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
