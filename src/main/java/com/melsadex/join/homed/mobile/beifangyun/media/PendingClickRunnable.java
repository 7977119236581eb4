package com.melsadex.join.homed.mobile.beifangyun.media;

/**
 * Replays a click on the tab view cached by the fragment, then clears it.
 */

class PendingClickRunnable implements Runnable {
    final VideoFragment2 fragment;
    PendingClickRunnable(VideoFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if(fragment.cachedTabView != null) {
            fragment.tabClickListener.onClick(fragment.cachedTabView);
            // Clearing after the replay makes any later run do nothing until a new view is cached.
            fragment.cachedTabView = null;
        }
    }
}
