/*
 * Reloads the message list when the view is clicked, by calling refreshList on the
 * MessageListFragment it holds.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
	final MessageListFragment fragment;

	ReloadClickListener2(MessageListFragment fragment){
		this.fragment = fragment;
	}

	@Override
    public void onClick(View v)
    {
        fragment.refreshList();
    }
}
