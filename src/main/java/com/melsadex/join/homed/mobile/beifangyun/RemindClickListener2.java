/*
 * Passes a click on to the remind fragment's listener as a secondary click carrying the fragment's
 * current remindType. Nothing happens when no listener is set.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

class RemindClickListener2 implements View.OnClickListener {
	final RemindFragment fragment;

	RemindClickListener2(RemindFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
    public void onClick(View v)
    {
        if (fragment.listener != null)
            fragment.listener.onSecondaryClick(fragment.remindType);
    }
}
