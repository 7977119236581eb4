/*
 * Callback from the channel view to the list fragment. Closing clears the fragment's firstLoad
 * flag, and a selection shows its message as a toast only while visible is true.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

class ChannelListFragmentListener implements ChannelListFragment_2.ChannelViewCallback {
    final ChannelListFragment_2 channelListFragment;

    ChannelListFragmentListener(ChannelListFragment_2 fragment) {
        channelListFragment = fragment;
    }

    @Override
    public void onClose() {
        if (channelListFragment.firstLoad) {
            channelListFragment.firstLoad = false;
        }
    }

    @Override
    public void onSelect(String msg) {
        if (channelListFragment.visible) {
            channelListFragment.showToast(msg);
            // visible is reset after one toast, so later selections stay silent until the fragment
            // sets it again.
            channelListFragment.visible = false;
        }
    }
}
