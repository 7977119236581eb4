/*
 * Reacts to DeveloperSetFragment's clear-cache dialog. On index 104 it empties the image cache,
 * sets the shown size to "0KB" and redraws the list so that row re-reads it.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class CacheClearListener implements ItemSelectListener {
    final DeveloperSetFragment fragment;

    CacheClearListener(DeveloperSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 104) {
            ImageCacheLoader.clearCache(fragment.getActivity());
            fragment.cacheSize = "0KB";
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
