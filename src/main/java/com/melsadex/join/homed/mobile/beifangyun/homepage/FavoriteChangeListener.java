/*
 * Receives the outcome of a program launch started from the vote page. When the result reports the
 * item as a favourite, it asks the owning fragment to show its default dialog.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class FavoriteChangeListener implements ProgramLauncher.ActionCallback {

    final ProgramItemListener itemListener;

    FavoriteChangeListener( ProgramItemListener itemListener ) {

        this.itemListener = itemListener;
    }

    @Override
    public void onResult(int action, boolean isFavorite) {
        // The action code is ignored; only the favourite flag decides whether the dialog appears.
        if (isFavorite) {
            itemListener.fragment.showDefaultDialog();
        }
    }
}
