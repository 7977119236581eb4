/*
 * Connects the progress SeekBar to the video controller. While the thumb moves, the new position
 * is previewed. Starting a drag sets the dragging flag, which pauses the handler loops, and keeps
 * the controls visible. Releasing it clamps the target before a pending ad, handles replay
 * seeking, seeks the player and shows the controls for three seconds. Progress maps linearly from
 * 0 to PROGRESS_MAX onto the playback duration.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.widget.SeekBar;

import com.melsadex.join.homed.util.TimeUtils;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    ProgressSeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar progressBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls, such as the one below and those from progress refreshes,
        // are ignored.
        if (!fromUser) return;
        // For example, progress at half of PROGRESS_MAX on a 600000 ms duration gives 300000.
        long newPosition = progress * controller.getPlaybackDuration() / VideoController.PROGRESS_MAX;
        controller.updateTimeText(newPosition);
        // Landscape updates only the time text and sends no position preview.
        if (controller.layoutMode == VideoController.LAYOUT_LANDSCAPE) return;
        int width = progressBar.getWidth() - progressBar.getPaddingLeft() - progressBar.getPaddingRight();
        // The thumb's x within the bar. For example, width 600 with 20 px padding on each side
        // gives a 560 px track, and half progress puts the thumb at 20 + 280 = 300.
        int thumb = progressBar.getPaddingLeft() + width * progressBar.getProgress() / progressBar.getMax();
        int[] location = new int[2];
        progressBar.getLocationInWindow(location);
        if (controller.listener != null)
            controller.listener.updatePosition(location[0] + thumb, newPosition);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A one-hour timeout keeps the controls up for the whole drag; release restores the usual
        // 3000 ms.
        controller.show(3600000);
        controller.dragging = true;
        // Stop pending progress and periodic updates while the user drags the thumb.

        if (controller.layoutMode == VideoController.LAYOUT_PORTRAIT) controller.uiHandler.removeMessages(VideoController.MSG_UPDATE_PROGRESS);
        // Unlike progress updates, the position check is stopped in both layouts.
        controller.uiHandler.removeMessages(VideoController.MSG_SEEK);

        if (controller.listener != null && controller.layoutMode == VideoController.LAYOUT_PORTRAIT)
            controller.listener.show();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before the null check, so a missing player cannot leave the drag state stuck.
        controller.dragging = false;
        if (controller.mediaPlayer == null) return;
        long off_progress = seekBar.getProgress() * controller.mediaPlayer.getDuration() / VideoController.PROGRESS_MAX;
        if (controller.adList != null && controller.adList.size() > 0) {
            // Keeps the seek one second before the next ad. For example, an insert_time of "60"
            // turns a seek past 60000 into 59000, so the next check reaches the ad.
            long adinterval = Long.parseLong(controller.adList.get(0).insert_time) * 1000L;
            if (off_progress >= adinterval) {
                off_progress = adinterval - 1000L;
            }
        }

        if (controller.mode == VideoController.MODE_REPLAY && controller.eventItem != null) {
            long startTime = controller.eventItem.getStart_time();
            long pDuration = controller.eventItem.getEnd_time() - startTime;
            long currenttime = TimeUtils.getCurrentTime() - controller.timeDelay - startTime;
            System.out.println("currenttime:  " + currenttime);
            System.out.println("TIME_DELAY: " + controller.timeDelay);
            System.out.println("seektime:  " + seekBar.getProgress() * pDuration / VideoController.PROGRESS_MAX);
            System.out.println("total: " + pDuration);

            // Only a target more than 120 units behind the live point triggers replayFrom; a later
            // target is ignored.
            if (seekBar.getProgress() < ((currenttime - 120) * VideoController.PROGRESS_MAX / pDuration)) {
                long seekTime = seekBar.getProgress() * pDuration / VideoController.PROGRESS_MAX;
                controller.playerCallback.replayFrom(seekTime);
            }
            // The bar is always reset to the live point, whatever the user picked.
            controller.progressBar.setProgress((int) (currenttime * VideoController.PROGRESS_MAX / pDuration));
        }
        // Restarts the 3000 ms hide timer, then seeks and refreshes progress in that order.
        controller.show(3000);
        controller.seekToPosition(off_progress);
        controller.updateProgress();
        if (controller.listener != null && controller.layoutMode == VideoController.LAYOUT_PORTRAIT)
            controller.listener.hide();
    }
}
