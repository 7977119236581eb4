/*
 * Drives the video controller's timed behaviour from handler messages. Two loops reschedule
 * themselves every 1000 ms: a progress refresh and a position check. Each loop runs only while
 * playback continues without dragging, and stops once a message fails its conditions. The position
 * check differs by controller mode. Plain, timeshift and event modes handle end-credit skips, the
 * trial limit and mid-roll ads. Surface mode ends at the stream's end time. Replay ends at the
 * event's end, with timeDelay subtracted from the current time. The controller's fields are read
 * and written directly, so dragging, mode and the ad list all steer these loops.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mediaplayer.VideoSurface;

/**
 * MSG_HIDE hides the controls, MSG_UPDATE_PROGRESS refreshes progress, and MSG_SEEK checks the
 * playback position for ads, end-credit skips and program end.
 */
class PlaybackProgressHandler extends Handler {
    final VideoController controller;

    PlaybackProgressHandler(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VideoController.MSG_HIDE:
                controller.hide();
                break;
            case VideoController.MSG_UPDATE_PROGRESS:
                controller.updateProgress();
                // Progress repeats every 1000 ms only while not dragging, shown or in landscape,
                // and playing. Otherwise the loop stops until MSG_UPDATE_PROGRESS is sent again.
                if (!controller.dragging && (controller.showing || controller.layoutMode == VideoController.LAYOUT_LANDSCAPE) && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                    // A fresh message is needed, because the one being handled is recycled when
                    // handleMessage returns.
                    msg = obtainMessage(VideoController.MSG_UPDATE_PROGRESS);
                    sendMessageDelayed(msg, 1000);
                }
                break;
            case VideoController.MSG_SEEK:
                // Returning here ends the check loop, since nothing is rescheduled.
                if (controller.mediaPlayer == null) return;
                if (controller.mode == VideoController.MODE_PLAIN || controller.mode == VideoController.MODE_TIMESHIFT || controller.mode == VideoController.MODE_EVENT) {
                    // The position check runs only when skip marks, the ad timer or pending ads
                    // exist. Without them, MSG_SEEK is not rescheduled.
                    if ((controller.jumpStart && controller.markInfo != null && controller.markInfo.getMark_list().size() > 0)
                            || controller.adsEnabled || (controller.adList != null && controller.adList.size() > 0)) {
                        // Rescheduled before the checks, so any completion below must remove the
                        // queued message.
                        if (!controller.dragging && controller.mediaPlayer.isPlaying()) {
                            msg = obtainMessage(VideoController.MSG_SEEK);
                            sendMessageDelayed(msg, 1000);
                        }
                        if (controller.jumpStart && controller.markInfo != null && controller.markInfo.getMark_list().size() > 0) {
                            // Position in ms is divided to seconds and seekOffset is added, then
                            // compared with the first mark's end time. For example, 125000 ms with
                            // an offset of 10 gives 135.
                            long currentPosition = controller.getPlaybackPosition() / 1000 + controller.seekOffset;
                            // An end time of "-1" disables the skip. Any other value must parse as
                            // a number.
                            if (controller.jumpStart && !controller.markInfo.getMark_list().get(0).getEnd_time().equals("-1") &&
                                    currentPosition >= Long.parseLong(controller.markInfo.getMark_list().get(0).getEnd_time())) {
                                Toast.makeText(controller.progressBar.getContext(), "正在为您跳过片尾...", 400).show();
                                // Polling stops before onPlayComplete so the skip does not fire again on
                                // the next tick.
                                controller.uiHandler.removeMessages(VideoController.MSG_SEEK);
                                controller.playerCallback.onPlayComplete(true);
                            }
                        }
                        // Fires on every tick once the limit is passed, since adsEnabled is not
                        // cleared here. For example, with adIntervalSeconds 300 it fires at 300000
                        // ms and on each later tick.
                        if (controller.adsEnabled && controller.getPlaybackPosition() >= controller.adIntervalSeconds * 1000) {
                            controller.playerCallback.onTryWatchEnd();
                        }
                        // Only the head of the list is checked, so later ads wait until earlier
                        // ones are removed. For example, an insert_time of "60" triggers at 60000
                        // ms.
                        if (controller.adList != null && controller.adList.size() > 0 && Integer.parseInt(controller.adList.get(0).insert_time) * 1000 <= controller.getPlaybackPosition()) {
                            Log.i(VideoController.TAG, "currentTime:" + controller.getPlaybackPosition() + "   mVideoAdList.inserttime:" + controller.adList.get(0).insert_time);
                            controller.pausePlayback(false);
                            controller.playerCallback.onMiddleAd(controller.adList.get(0).adid);
                            // Removing the head makes each ad play once. When the list empties and
                            // no other condition holds, the next tick stops the loop.
                            controller.adList.remove(0);

                        }
                    }
                } else if (controller.mode == VideoController.MODE_SURFACE && controller.mediaPlayer != null) {
                    // Surface mode reschedules before checking, like the branch above.
                    if (!controller.dragging && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                        msg = obtainMessage(VideoController.MSG_SEEK);
                        sendMessageDelayed(msg, 1000);
                    }
                    // The cast requires the player to be a VideoSurface in this mode.
                    VideoSurface vs = (VideoSurface) controller.mediaPlayer;
                    long time = VideoController.toAbsoluteTime(vs);
                    // Polling continues inside the start–end window. An end time of 0 or a current
                    // time of 0 also skips the end check.
                    if (time < vs.getEndTime() && time >= vs.getStartTime() || vs.getEndTime() == 0 || time == 0)
                        break;
                    // A time before the start falls through without completing, but polling still
                    // stops below.
                    if (time >= vs.getEndTime()) {
                        controller.playerCallback.onPlayComplete(false);
                    }
                    controller.uiHandler.removeMessages(VideoController.MSG_SEEK);
                } else if (controller.mode == VideoController.MODE_REPLAY) {
                    if (!controller.dragging && controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
                        msg = obtainMessage(VideoController.MSG_SEEK);
                        sendMessageDelayed(msg, 1000);
                    }
                    // Replay ends once the current time minus timeDelay reaches the event's end
                    // time.
                    if (controller.eventItem != null && TimeUtils.getCurrentTime() - controller.timeDelay >= controller.eventItem.getEnd_time()) {
                        // Only this branch guards against a null callback.
                        if (controller.playerCallback != null) {
                            controller.playerCallback.onPlayComplete(false);
                        }
                        controller.uiHandler.removeMessages(VideoController.MSG_SEEK);
                    }
                }
                break;
            default:
                break;
        }
    }
}
