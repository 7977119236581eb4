/*
 * Reloads the fragment's favorite list after a ProgramLauncher action reports success; the action
 * type is ignored, and a failed result changes nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class FavoriteRefreshListener implements ProgramLauncher.ActionCallback {
    final FavoriteListFragment fragment;

    FavoriteRefreshListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int type, boolean ok) {
        if (ok)
            fragment.loadFavorites();
    }
}
