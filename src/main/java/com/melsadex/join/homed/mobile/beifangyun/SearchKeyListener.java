/*
 * On an Enter key-down, submits the search field's non-empty text to the fragment and then clears
 * the field.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final SearchInputFragment2 fragment;

	SearchKeyListener(SearchInputFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			if (TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
				// Empty input is ignored. Every path returns false, so the key event still reaches
				// other handlers.
				return false;
			}
			fragment.submitKeyword(fragment.searchInput.getText().toString());
			// Cleared only after submitKeyword has received the text.
			fragment.searchInput.setText("");
		}
		return false;
	}
}
