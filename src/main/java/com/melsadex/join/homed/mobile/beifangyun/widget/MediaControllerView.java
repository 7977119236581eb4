/*
 * Drives a video player's on-screen controls: play/pause, a seek bar scaled 0 to 10000, a time
 * label, a lock button and gestures for seeking, brightness and volume. show makes the root
 * visible for a timeout and starts the progress messages handled by ControlHandler; the hide comes
 * later as message 1. A gesture runs onGestureStart, then repeated showProgress, adjustBrightness
 * or adjustVolume calls, then onGestureEnd, with type 1 seek, 2 brightness and 3 volume. While
 * locked, every gesture method returns at once. setLockButton, setHintViews and setMediaPlayer
 * must be called before the methods that use those objects.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mediaplayer.MediaControllerCallback;
import com.melsadex.join.mediaplayer.MediaPlayerControl;

 public class MediaControllerView implements MediaControllerCallback {
    View root;
    MediaPlayerControl player;
    private TextView backButton;
    boolean locked = false;

    private HProgressBar seekBar;  
    private TextView timeView;
    private TextView playPauseView;
    private TextView hintTitleView;
    private TextView hintValueView;
    Button lockButton;
    /**
     * Finds the view with id fl_main in the hosting activity and casts it to
     * MediaControllerViewListener. The context must be an Activity whose layout has that view
     * implementing the interface, or the cast fails.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MediaControllerViewListener mMediaControllerViewListener = (MediaControllerViewListener) ((Activity) context).findViewById(R.id.fl_main);
            mMediaControllerViewListener.backEvent();
        }
    };  
    /**
     * False while a drag or seek gesture is in progress and true after it ends. ControlHandler
     * keeps reposting progress updates only while it is false.
     */
    boolean prepared = false;

    /**
     * fromUser and newPosition persist between calls, so onStopTrackingTouch seeks to the last
     * position the user set; newPosition starts at -1, so no seek happens before one is set.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        boolean fromUser = false;
        long newPosition = -1;

        public void onStartTrackingTouch(SeekBar bar) {
            prepared = false;
            fromUser = false;
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            this.fromUser = fromUser;
            if (!this.fromUser) {
                return;
            }
            long duration = getDuration();
            // Progress runs from 0 to 10000; progress 2500 on a 200000 ms video gives 50000 ms.
            long newposition = (duration * progress) / 10000;
            newPosition = newposition;
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // Seeks only to a non-negative target set by the user.
            if (newPosition >= 0 && this.fromUser) {
                seekTo(newPosition);
            }
            // Message 2 is sent even when no seek happened, so the bar and time label refresh.
            // prepared is set right after, so that update runs once and does not repost.
            uiHandler.sendEmptyMessage(2);
            prepared = true;
        }
    };
    private View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
        }
    };  
    /**
     * Uses the looper of the thread that constructs this view.
     */
    Handler uiHandler = new ControlHandler(this);
    boolean showing = false;

    private View.OnClickListener lockClickListener = new LockClickListener(this);

    private AudioManager audioManager = null;

    private int maxVolume;
    private int currentVolume = -1;
    /**
     * The brightness and volume baselines are taken at init and refreshed by onGestureEnd. Each
     * adjust call therefore applies its whole delta to the value at gesture start, not to the
     * previous call's result.
     */
    private float originalBrightness = -1;
    private Context context;

    /**
     * The root must belong to an Activity, since initViews and the brightness code cast its
     * context. The controls start hidden.
     */
    public MediaControllerView(View playerView) {
        this.root = playerView;
        locked = false;
        this.context = playerView.getContext();
        initViews(playerView);
        root.setVisibility(View.GONE);
    }

    private void initViews(View view) {
        audioManager = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // screenBrightness is negative when the window follows the system setting;
        // adjustBrightness then starts from 0.01.
        originalBrightness = ((Activity) root.getContext()).getWindow().getAttributes().screenBrightness;

        playPauseView = (TextView) view.findViewById(R.id.play_view);
        if (playPauseView != null) {
            IconFont.applyToTextView(playPauseView);
            playPauseView.setOnClickListener(playPauseListener);
        }

        backButton = (TextView) view.findViewById(R.id.back_button);
        if (backButton != null) {
            IconFont.applyToTextView(backButton);
            backButton.setOnClickListener(backClickListener);
        }
        seekBar = (HProgressBar) view.findViewById(R.id.vprogress);
        // The instanceof test also fails for null, so a layout without the progress view gets no
        // listener.
        if (seekBar instanceof SeekBar) {
            seekBar.setEnabled(true);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
        timeView = (TextView) view.findViewById(R.id.time_view);
    }

    /**
     * Does nothing without a player; the icon is refreshed from isPlaying after the toggle.
     */
    final void togglePlayPause() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayPauseIcon();
    }

    final void updatePlayPauseIcon() {
        if (root == null) return;
        if (playPauseView == null) return;
        if (player != null && player.isPlaying()) {
            playPauseView.setText("z");
        } else {
            playPauseView.setText("F");
        }
    }

    /**
     * Needs setLockButton first. The lock button is hidden on every call, even when the controls
     * are already hidden.
     */
    @Override
    public void hide() {
        lockButton.setVisibility(View.GONE);
        if (showing) {
            root.setVisibility(View.GONE);
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onBuffering(int position) {
        System.out.println("MediaControllerCallback,onBuffering");
    }

    @Override
    public void onInfo(int state, int extra) {
        System.out.println("MediaControllerCallback,onInfo");
    }

    @Override
    public void setEnabled(boolean enabled) {
        System.out.println("MediaControllerCallback,setEnabled");
    }

    @Override
    public void setLoadingView(View loadingView) {
        System.out.println("MediaControllerCallback,setLoadingView");
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        System.out.println("MediaControllerCallback,setMediaPlayer");
        this.player = player;
        updatePlayPauseIcon();
    }

    @Override
    public void show() {
        // Default timeout of 3000 ms.
        show(3000);
    }

    @Override
    public void show(int timeout) {
        lockButton.setVisibility(View.VISIBLE);

        Message m = uiHandler.obtainMessage(1);
        // Removing pending message 1 before sending restarts the countdown, so each show pushes
        // the hide back by the full timeout. This happens even when locked.
        uiHandler.removeMessages(1);
        uiHandler.sendMessageDelayed(m, timeout);

        if (locked) {
            return;
        }
        // Only the first show after a hide refreshes progress and starts the message-2 loop; later
        // calls only extend the timeout.
        if (!showing) {
            updateProgress();
            root.setVisibility(View.VISIBLE);
            showing = true;
            Message insuredMsg = uiHandler.obtainMessage(2);
            uiHandler.removeMessages(2);
            uiHandler.sendMessage(insuredMsg);
        }
        updatePlayPauseIcon();
    }

    /**
     * Needs a player set through setMediaPlayer; getDuration below has the same need.
     */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void adjustBrightness(float deltaY) {
        System.out.println("11111,onBrightnessSlide,percent=" + deltaY);
        if (locked) {
            return;
        }
        // The baseline is raised to at least 0.01 and the result kept within 0.01 to 1. From a
        // baseline of 0.5, deltaY 0.7 gives 1.0 and deltaY -0.6 gives 0.01.
        float originalBrightness = (this.originalBrightness < 0.01 ? 0.01f : this.originalBrightness);

        WindowManager.LayoutParams attributes = ((Activity) root.getContext()).getWindow().getAttributes();
        attributes.screenBrightness = originalBrightness + deltaY;
        if (attributes.screenBrightness > 1) {
            attributes.screenBrightness = 1;
        } else if (attributes.screenBrightness < 0.01) {
            attributes.screenBrightness = 0.01f;
        }
        ((Activity) root.getContext()).getWindow().setAttributes(attributes);

        // Shows brightness as a whole percent, for example 0.35 as 35.
        hintValueView.setText("" + (int) ((attributes.screenBrightness * 100)));
    }

    /**
     * Type 1 ends the seek through the seek bar listener, which seeks only if showProgress set a
     * user position. Types 2 and 3 store the current brightness or volume as the next gesture's
     * baseline.
     */
    public void onGestureEnd(int gestureType) {
        if (locked) {
            return;
        }
        hintTitleView.setVisibility(View.GONE);
        hintValueView.setVisibility(View.GONE);

        if (gestureType == 1) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
        if (gestureType == 2) {
            MediaControllerView.this.originalBrightness = ((Activity) root.getContext()).getWindow().getAttributes().screenBrightness;
        }
        if (gestureType == 3) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Narrows the position to int milliseconds before passing it to the player.
     */
    protected void seekTo(long newPosition) {
        player.seekTo((int)newPosition);
    }

    /**
     * Must run before show or hide, which both use lockButton.
     */
    public void setLockButton(Button lockButton) {
        IconFont.applyToPaint(lockButton.getContext(), lockButton.getPaint());
        this.lockButton = lockButton;
        this.lockButton.setOnClickListener(lockClickListener);
    }

    /**
     * Must run before any gesture method; both views start hidden and appear only during a
     * gesture.
     */
    public void setHintViews(TextView hintTitleView, TextView hintValueView) {
        IconFont.applyToTextView(hintTitleView);
        this.hintTitleView = hintTitleView;
        this.hintValueView = hintValueView;
        this.hintTitleView.setVisibility(View.GONE);
        this.hintValueView.setVisibility(View.GONE);
    }

    public long getDuration() {
        return player.getDuration();
    }

    /**
     * percent is a fraction of the full range added to the volume at gesture start. With max 15
     * and start 5, percent 0.4 gives 6 + 5 = 11, and percent -0.5 gives -7 + 5 = -2, clamped to 0.
     */
    public void adjustVolume(float percent) {
        System.out.println("11111,onVolumeSlide,percent=" + percent);
        if (locked) {
            return;
        }
        int currentVolume = (this.currentVolume < 0 ? 0 : this.currentVolume);
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        }
        int index = (int) (percent * maxVolume) + currentVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // Flag 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        hintValueView.setText("" + index);
    }

    /**
     * Type 1 also calls onStartTrackingTouch, which clears prepared so the progress loop can run
     * again.
     */
    public void onGestureStart(int gestureType) {
        if (locked) {
            return;
        }
        hintTitleView.setVisibility(View.VISIBLE);
        hintValueView.setVisibility(View.VISIBLE);

        if (gestureType == 1) {
            hintTitleView.setText(context.getResources().getString(R.string.rewind));
            hintValueView.setText("0%");
            seekBarListener.onStartTrackingTouch(seekBar);
        }
        if (gestureType == 2) {
            hintTitleView.setText(context.getResources().getString(R.string.liangdu)+"\n");
            hintValueView.setText("");
        }
        if (gestureType == 3) {
            hintTitleView.setText(context.getResources().getString(R.string.voloume)+"\n");
            hintValueView.setText("");
        }
    }  
    /**
     * Positions are passed to formatTime in whole seconds; the position is drawn white and the
     * duration grey.
     */
    protected void updateTimeText(long pos_in_milliseconds) {
        String pos = TimeUtils.formatTime(pos_in_milliseconds / 1000);
        String duration = TimeUtils.formatTime(getDuration() / 1000);
        String durationhtml = "<font  color='#929292'>" + duration + "</font>";

        String html = "<font color='#FFFFFF'>" + pos + "/</font>" + durationhtml;

        timeView.setText(Html.fromHtml(html));
    }
    protected void updateProgress() {
        // A zero duration skips the update, which also keeps the division below from dividing by
        // zero.
        if (player == null || getDuration() == 0) return;  
        long pos_in_milliseconds = getCurrentPosition();
        // 30000 ms into a 120000 ms video gives progress 2500.
        long pos = 10000L * pos_in_milliseconds / getDuration();
        seekBar.setProgress((int) pos);
        updateTimeText(pos_in_milliseconds);
    }
    /**
     * rate is an offset in seconds from the current position. Message 2 is removed first so the
     * periodic update does not overwrite the preview.
     */
    public void showProgress(float rate) {
        System.out.println("showProgress,percent=" + rate);
        if (locked) {
            return;
        }
        uiHandler.removeMessages(2);
        long duration = getDuration();
        if (duration == 0) return;
        long current = getCurrentPosition();
        // With rate 12.5 at 60000 ms of 600000 ms, the target is 72500 ms and the progress 1208.
        // The result is clamped to the range 0 to duration - 1.
        long newPosition = (long) (rate * 1000) + current;  
        if (newPosition > duration) {
            newPosition = duration - 1;
        }
        if (newPosition < 0) {
            newPosition = 0;
        }
        int targetProgress = (int) (10000 * newPosition / duration);
        seekBar.setProgress(targetProgress);
        // Records the target as a user change; the listener recomputes the time from the progress,
        // so 1208 becomes 72480 ms for the later seek.
        seekBarListener.onProgressChanged(seekBar, targetProgress, true);
        if (rate >= 0) {
            hintTitleView.setText(context.getResources().getString(R.string.fast_forward));
        } else {
            hintTitleView.setText(context.getResources().getString(R.string.rewind));
        }

        hintValueView.setText(TimeUtils.formatTime(newPosition / 1000) + "/" + TimeUtils.formatTime(duration / 1000));
    }
 }
