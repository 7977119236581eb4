/*
 * Holds only a callback type that reports a chosen track together with its position.
 */
package com.melsadex.join.homed.mobile.widget.MP3player;

public interface Playlist {
	static interface OnItemSelectedListener {
        void onItemSelected(int position, Track track);
    }
}
