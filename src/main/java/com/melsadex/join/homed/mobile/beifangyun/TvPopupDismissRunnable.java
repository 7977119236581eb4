/*
 * Runnable that dismisses the TV view's rate popup when run. The popup must be non-null by then,
 * since it is not checked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

class TvPopupDismissRunnable implements Runnable {
    final VideoView_TV tv;

    TvPopupDismissRunnable(VideoView_TV tv) {
        this.tv = tv;
    }

    @Override
    public void run() {
        tv.ratePopup.dismiss();
    }
}
