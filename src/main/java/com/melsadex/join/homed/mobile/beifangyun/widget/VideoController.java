/*
 * Drives a video player's on-screen controls. It binds the play, fullscreen, back and lock
 * buttons, a marked progress bar, a time label and gesture readouts inside a root view, and keeps
 * them in step with player state. Positions and durations are worked out in milliseconds by
 * getPlaybackPosition and getPlaybackDuration, whose formulas depend on the playback mode, and the
 * progress bar, time label, gesture slides and seeks all build on those two calls. The uiHandler
 * and the shared seek listener carry the periodic refresh, auto-hide and drag work, while show and
 * hide flip the showing flag and report it. The player, lock button and gesture views come in
 * through setters and must be set before show, hide, setLayoutMode or gesture calls use them; ad
 * views are optional because every use tests adSwitcher first.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PlayerCallback;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mediaplayer.MediaControllerCallback;
import com.melsadex.join.mediaplayer.MediaPlayerControl;
import com.melsadex.join.mediaplayer.VideoSurface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoController implements MediaControllerCallback {

    public static final String TAG = "K";

    /**
     * Playback modes set in the constructor or by setMode; each changes how position, duration,
     * seeking and the time label are computed, and only plain and timeshift bind the lower play
     * icon.
     */
    public static int MODE_PLAIN = 2;
    public static int MODE_TIMESHIFT = 3;
    public static int MODE_REPLAY = 1;
    public static int MODE_SURFACE = 4;
    public static int MODE_EVENT = 5;

    public static int LAYOUT_PORTRAIT = 1;
    public static int LAYOUT_LANDSCAPE = 2;

    /**
     * Scale of the progress bar: a position is stored as parts per ten thousand of the duration,
     * so 30 s into a 120 s program gives 2500.
     */
    static int PROGRESS_MAX = 10000;

    Context context;
    MediaPlayerControl mediaPlayer;

    View rootView;
    AdImageSwitcher adSwitcher = null;
    ImageView adCloseIcon = null;
    ImageView adSkipIcon = null;

    TextView playButton;
    TextView fullscreenButton;
    TextView backButton;
    TextView subtitleText;
    HProgressBar progressBar;
    Button lockButton;
    TextView timeLabel;
    TextView gestureTitle;
    TextView gestureValue;

    View loadingView;
    TextView loadingText;

    Formatter formatter;
    StringBuilder timeBuilder;

    TextView playIcon;

    int mode = MODE_PLAIN;
    int layoutMode = LAYOUT_LANDSCAPE;
    /**
     * Seconds subtracted from the clock reading wherever replay and surface progress are derived
     * from wall time, and when replay pause points are recorded.
     */
    long timeDelay = 0L;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss"); //用于精确到秒的时间显示
    /**
     * Clock second, less timeDelay, at which replay was paused; zero means no pause point is
     * pending, and it is set back to zero after each replay resume and by reset.
     */
    private long pauseTime = 0;
    /**
     * True between show and hide; hide only clears handler messages and notifies the listener
     * while this is set.
     */
    boolean showing = false;
    boolean dragging = false;
    boolean locked = false;
    boolean adsEnabled = false;
    int adIntervalSeconds = 60;

    private int maxVolume;
    private int startVolume = -1; //手势开始时的音量，作为调节基准
    /**
     * Window brightness captured when views are bound and after each brightness gesture; when
     * sliding, any value below 0.01, including a negative one, is treated as 0.01.
     */
    private float startBrightness = -1;

    EventListObject.EventListItem eventItem = null;
    MarkInfo markInfo = null;
    boolean jumpStart = false;
    long seekOffset = 0;
    private long maxDuration = 900000000L;

    List<AdListResp.AdItem> adList = null;
    private VisibilityListener visibilityCallback;
    PlayerCallback playerCallback;

    SeekThumbnail listener;
    private AudioManager audioManager = null;



    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }

    /**
     * Reads the jumpstart preference, binds the views for the given mode and leaves the root
     * hidden until show is called; initViews casts the root view's context to Activity, so the
     * root must belong to an Activity.
     */
    public VideoController(Context context, View rootView, int mode) {
        this.context = context;
        this.rootView = rootView;
        this.mode = mode;
        locked = false;
        jumpStart = rootView.getContext().getSharedPreferences(AppSettings.setPrefix, 0).getBoolean("jumpstart", false);
        initViews(rootView);
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * Turns a surface player's present time into absolute time. When the present time is below
     * both the start time and a thousandth of it, it is treated as relative and added to the
     * start: start 1,000,000 and present 500 give 1,000,500, while present 999,000 is not below
     * 1,000 and is returned as is. A null player yields 0.
     */
    public static long toAbsoluteTime(VideoSurface mp) {
        if (mp == null) {
            return 0;
        } else if (mp.getPresentTime() < mp.getStartTime() && mp.getPresentTime() < (mp.getStartTime() / 1000)) {
            return mp.getPresentTime() + mp.getStartTime();
        } else {
            return mp.getPresentTime();
        }
    }

    /**
     * setMode runs this again, so the volume and brightness baselines are re-read and the
     * listeners re-attached each time.
     */
    private void initViews(View root) {



        audioManager = (AudioManager) root.getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = ((Activity)rootView.getContext()).getWindow().getAttributes().screenBrightness;

        //暂停按钮
        playButton = (TextView) root.findViewById(R.id.playButton);
        IconFont.applyToTextView(playButton);//将图标字体应用于播放相关按钮
        playButton.setOnClickListener(playClickListener);

        // The lower play icon is bound only in these two modes; elsewhere playIcon can stay null,
        // which updatePlayPauseButton and setLayoutMode check for.
        if (mode == MODE_TIMESHIFT || mode == MODE_PLAIN)
        {
            playIcon = (TextView) root.findViewById(R.id.playButton_below);
            IconFont.applyToTextView(playIcon);
            playIcon.setOnClickListener(playClickListener);
        }


        //横竖屏切换
        fullscreenButton = (TextView) root.findViewById(R.id.fullscreenButton);
        IconFont.applyToTextView(fullscreenButton);//将图标字体应用于播放相关按钮
        fullscreenButton.setOnClickListener(fullscreenClickListener);


        //back按键
        backButton = (TextView) root.findViewById(R.id.backButton);
        // The back button may be absent from the layout, so it is wired only when found.
        if (null != backButton) {
            IconFont.applyToTextView(backButton);
            backButton.setOnClickListener(backClickListener);
        }

        //字幕框
        subtitleText = (TextView) root.findViewById(R.id.subtitleText);

        //进度条，打点时显示标记点，可拖动
        progressBar = (HProgressBar) root.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {

            // Disabling and then enabling leaves the bar enabled; the drag listener is attached
            // only when the bar is a SeekBar.
            if (progressBar instanceof SeekBar) {
                progressBar.setEnabled(false);
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setEnabled(true);
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Every progress value written later falls within 0 to PROGRESS_MAX.
            progressBar.setMax(PROGRESS_MAX);
        }

        timeLabel = (TextView) root.findViewById(R.id.time);
        timeBuilder = new StringBuilder();
        // The Formatter appends into timeBuilder, which formatTime empties before each use.
        formatter = new Formatter(timeBuilder, Locale.getDefault());

    }

    /**
     * Formats milliseconds as hours, minutes and seconds and drops the part below a second:
     * 3,725,400 ms is 3725 s and becomes 01:02:05. Hours do not wrap, so 100 hours shows as
     * 100:00:00. The shared builder makes the method unsuited to concurrent calls.
     */
    private String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        final long seconds = totalSeconds % 60;
        final long minutes = (totalSeconds / 60) % 60;
        final long hours = totalSeconds / 3600;

        // Without this reset the Formatter would append to the previous result.
        timeBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    //设置播放器播放按钮的状态
    private void updatePlayPauseButton() {
        if (rootView == null || playButton == null) {
            return;
        }

        // A playing player shows the stop icon, and a paused or missing player shows the play
        // icon; the lower icon gets a matching fixed glyph.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playButton.setText(context.getResources().getString(R.string.icon_font_stop));
            if(playIcon==null)return;
            playIcon.setText("\u4eaa");
        } else {
            playButton.setText(context.getResources().getString(R.string.icon_font_play));
            if(playIcon==null)return;
            playIcon.setText("F");
        }
    }

    /**
     * Sets window brightness to the gesture-start brightness plus the slide fraction, clamped to
     * 0.01 through 1.0, and shows it as a percentage. Start 0.4 with percent 0.3 gives 0.7 and the
     * readout "70"; percent -0.6 gives -0.2, which is raised to 0.01. The base stays fixed until
     * onGestureEnd, so percent must be the total slide since the gesture began, not a step.
     */
    public void onBrightnessSlide(float percent) {
        System.out.println("11111,onBrightnessSlide,percent=" + percent);
        if (locked) return;
        float baseBrightness = startBrightness < 0.01f ? 0.01f : startBrightness;

        WindowManager.LayoutParams  lp= ((Activity)rootView.getContext()).getWindow().getAttributes();
        lp.screenBrightness = baseBrightness + percent;

        if (lp.screenBrightness > 1.0f)
            lp.screenBrightness = 1.0f;
        else if (lp.screenBrightness < 0.01f)
            lp.screenBrightness = 0.01f;
        ((Activity)rootView.getContext()).getWindow().setAttributes(lp);
        gestureValue.setText((int)(100*lp.screenBrightness)+"");

    }

    // 手势类型：1、4为进度，2为亮度，3为音量
    public void onGestureEnd(int mode) {

        if (locked) return;

        gestureTitle.setVisibility(View.GONE);
        gestureValue.setVisibility(View.GONE);

        if (mode == 1 || mode == 4) {
            seekListener.onStopTrackingTouch(progressBar);
        }
        if (mode == 2) {
            startBrightness = ((Activity)rootView.getContext()).getWindow().getAttributes().screenBrightness;
        }
        if (mode == 3) {
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    //滑动后，播放进行跳转
    protected void seekToPosition(long position) {
        if(mediaPlayer==null) return;
        if ((mode == MODE_PLAIN || mode == MODE_TIMESHIFT) || mode == MODE_EVENT) {
            // The int cast limits the target to about 24.8 days of milliseconds.
            mediaPlayer.seekTo((int) position);

            if(playerCallback!=null){
                playerCallback.onSeek(position>mediaPlayer.getCurrentPosition());
            }

        }
        if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE) {
            VideoSurface mp = (VideoSurface) mediaPlayer;
            // Start 1,000,000 and position 30,000 give a target of 1,030,000.
            long absoluteTarget = mp.getStartTime() + position;//时间绝对值，目标跳转进度
            mp.seekTo(absoluteTarget);
        }
    }

    /**
     * Applies the icon font to the button's paint and wires the lock listener; show, hide and
     * setLayoutMode use lockButton without a null check, so this must be called first.
     */
    public void setLockButton(Button button) {
        IconFont.applyToPaint(button.getContext(), button.getPaint());
        lockButton = button;
        lockButton.setOnClickListener(lockClickListener);

    }

    /**
     * Both views start hidden and are shown only between onGestureStart and onGestureEnd; the
     * slide methods write into them without null checks.
     */
    public void setGestureViews(TextView gestureTitle, TextView gestureValue) {
        IconFont.applyToTextView(gestureTitle);
        this.gestureTitle = gestureTitle;
        this.gestureValue = gestureValue;
        this.gestureTitle.setVisibility(View.GONE);
        this.gestureValue.setVisibility(View.GONE);

    }

    public void setEventItem(EventListObject.EventListItem item) {
        eventItem = item;
    }

    /**
     * Places each mark on the bar as a fraction of duration measured from start, so the mark
     * times, start and duration must share one unit: start 1000, mark 1300 and duration 600 give
     * 0.5. With duration 0 every dot stays at 0, though the dot count still matches the marks; a
     * non-numeric mark time throws NumberFormatException.
     */
    public void setMarkInfo(MarkInfo info, long duration, long start) {
        this.markInfo = info;
        List<MarkInfo.MarkItem> marks = info.getMark_list();
        float[] points = new float[marks.size()];
        if (duration != 0) {
            for (int i = 0; i < marks.size(); i++) {
                points[i] = (float) ((Long.parseLong(marks.get(i).getStart_time()) - start) * 1.0 / duration);
            }
        }

        if (progressBar != null) {
            progressBar.setDots(points);
            progressBar.invalidate();
        }

    }

    /**
     * Drops the last program's skip marks, pending ads and progress before another one loads.
     */
    public void reset() {
        // eventItem, timeDelay and the mode are left as they are.
        markInfo = null;
        adList = null;
        seekOffset = 0;
        pauseTime = 0;
        if (progressBar != null) {
            progressBar.setDots(new float[0]);
            progressBar.setProgress(0);
        }
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * All three views must be non-null; the other ad methods test only adSwitcher before touching
     * the icons, so they rely on the three being set together here.
     */
    public void setAdViews(AdImageSwitcher adSwitcher, ImageView adCloseIcon, ImageView adSkipIcon) {
        this.adSwitcher = adSwitcher;
        this.adCloseIcon = adCloseIcon;
        this.adSkipIcon = adSkipIcon;
        this.adCloseIcon.setOnClickListener(new HideControlsClickListener(this));
    }

    public void setListener(SeekThumbnail listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the ad list. It skips items whose insert time is "0" or "-1" and any item with the
     * same insert time as the last one kept. Only neighbours are compared, so times "30", "30",
     * "60", "30" keep 30, 60, 30. A null or empty input leaves an empty list, not null.
     */
    public void setAdList(List<AdListResp.AdItem> list) {
        adList = new ArrayList<AdListResp.AdItem>();
        String tmpTime = "-1";
        if (list != null) {
            if (list.size() > 0) {

                for (AdListResp.AdItem item : list) {
                    if (!item.insert_time.equals("0") && !item.insert_time.equals("-1") && !item.insert_time.equals(tmpTime)) {
                        tmpTime = item.insert_time;

                        adList.add(item);
                    }
                }
            }
        }
        System.out.println("mVideoAdList.size:" + adList.size());

    }

    /**
     * Pauses only a playing player and tells playerCallback. When showAd is set, it also shows the
     * pause ad, but only in portrait and only if the ad is not already visible. The button refresh
     * runs even when nothing was playing.
     */
    public void pausePlayback(boolean showAd) {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playerCallback != null) {
                playerCallback.onPause();
            }
            if (showAd) {
                if (adSwitcher != null && adSwitcher.getVisibility() == View.GONE) {
                    if (layoutMode == LAYOUT_PORTRAIT) {

                        adSwitcher.setVisibility(View.VISIBLE);
                        adCloseIcon.setVisibility(View.VISIBLE);
                        adSkipIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        updatePlayPauseButton();
    }

    public void setAdPolicy(boolean enable, int seconds) {
        adsEnabled = enable;
        adIntervalSeconds = seconds;
    }

    /**
     * Flips between pause and play. In replay mode a pause records the clock second less
     * timeDelay. Resuming after more than 120 seconds asks playerCallback to restart from the
     * recorded offset instead of starting the paused player. With event start 1000, a pause at
     * 1500 and a resume at 1700, the gap is 200 > 120, so replayFrom(500) is called; a resume at
     * 1600 just starts the player again.
     */
    public void togglePlayback() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            if (mode == MODE_REPLAY) {
                pauseTime = System.currentTimeMillis() / 1000 - timeDelay;
            }
            System.out.println("------pausetime:\u3000" + TimeUtils.formatDateTime(pauseTime));
            if (adSwitcher != null && adSwitcher.getVisibility() == View.GONE) {
                if (layoutMode == LAYOUT_PORTRAIT) {

                    adSwitcher.setVisibility(View.VISIBLE);
                    adCloseIcon.setVisibility(View.VISIBLE);
                    adSkipIcon.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // A visible pause ad is removed before resuming, in either layout.
            if (adSwitcher != null && adSwitcher.getVisibility() == View.VISIBLE) {
                adSwitcher.setVisibility(View.GONE);
                adCloseIcon.setVisibility(View.GONE);
                adSkipIcon.setVisibility(View.GONE);
            }

            if (mode == MODE_REPLAY) {
                if (playerCallback != null && eventItem != null && pauseTime != 0) {
                    if (System.currentTimeMillis() / 1000 - timeDelay - pauseTime > 120) {

                        playerCallback.replayFrom(pauseTime - eventItem.getStart_time());
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    mediaPlayer.start();
                }

                // Cleared so that a later resume without a fresh pause cannot reuse the old point.
                pauseTime = 0;
            } else {
                mediaPlayer.start();
            }
        }
        updatePlayPauseButton();
    }

    /**
     * Sets the music stream to the gesture-start volume plus the slide fraction of the maximum,
     * clamped to 0 through maxVolume, and shows the level. With maximum 15, start 6 and percent
     * 0.4 the result is 6 + 6 = 12; the int cast truncates toward zero, so percent 0.05 of 15 adds
     * nothing.
     */
    public void onVolumeSlide(float percent) {
        System.out.println("11111,onVolumeSlide,percent=" + percent);
        if (locked) return;
        int volume = startVolume < 0 ? 0 : startVolume;
        if (volume > maxVolume)
            volume = maxVolume;
        volume = volume + (int)(percent * maxVolume);
        if (volume > maxVolume)
            volume = maxVolume;
        else if (volume < 0)
            volume = 0;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        gestureValue.setText(volume+"");

    }

    /**
     * Prepares the readout for a gesture of the given type and, for progress, starts tracking on
     * the seek listener. Nothing happens when locked or without a player, although onGestureEnd
     * still hides the readouts.
     */
    public void onGestureStart(int mode) {
        if (locked || mediaPlayer == null) {
            return;
        }

        if (mode == 1 || mode == 4) {
            gestureTitle.setText(context.getResources().getString(R.string.progress));
            gestureValue.setText("0%");
            seekListener.onStartTrackingTouch(progressBar);

        } else if (mode == 2) {
            gestureTitle.setText(context.getResources().getString(R.string.brightness));
            gestureValue.setText("");
        } else if (mode == 3) {
            gestureTitle.setText(context.getResources().getString(R.string.seek_volume));
            gestureValue.setText("");
        }

        gestureTitle.setVisibility(View.VISIBLE);
        gestureValue.setVisibility(View.VISIBLE);
    }

    public void setSeekOffset(long offset) {
        seekOffset = offset;
    }

    /**
     * Returns the current position in milliseconds from the program start. Plain, timeshift and
     * event modes read the player; surface subtracts the start time from toAbsoluteTime. Replay
     * derives it from the clock less timeDelay and the event start, counted in seconds and
     * multiplied by 1000. Any other mode, or event or replay without eventItem, gives 0.
     */
    public long getPlaybackPosition() {
        long delay = 0L;
        if (mediaPlayer == null) return 0L;

        if (mode == MODE_PLAIN || mode == MODE_TIMESHIFT) {
            delay = mediaPlayer.getCurrentPosition(); //进度
        } else if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE) {
            VideoSurface mp = (VideoSurface) mediaPlayer;
            LogUtils.debug(TAG, "mp.getPresentTime(): " + toAbsoluteTime(mp) + "    mp.getStartTime(): " + mp.getStartTime());
            delay = toAbsoluteTime(mp) - mp.getStartTime();//目前进度-起始时间=时间点
        } else if (mode == MODE_EVENT && eventItem != null) {
            delay = mediaPlayer.getCurrentPosition();
        } else if (mode == MODE_REPLAY && eventItem != null) {
            delay = (TimeUtils.getCurrentTime() - timeDelay - eventItem.getStart_time()) * 1000;

        }

        return delay;

    }

    /**
     * Moves the bar by percent times 1000 ms from the current position, so percent counts seconds
     * of travel: position 60,000 ms, percent 15 and duration 120,000 give 75,000 ms and a bar
     * value of 6250. A target past the end is pulled back to one second before it, and a negative
     * one is raised to 0.
     */
    public void onProgressSlide(float percent) {
        Log.i(TAG, "percent:" + percent);
        // Returning on zero duration also keeps the later divisions by duration safe from division
        // by zero.
        if (locked || getPlaybackDuration() == 0) {
            return;
        }

        // In portrait, queued progress updates are dropped so they cannot overwrite the dragged
        // value.
        if (layoutMode == LAYOUT_PORTRAIT)
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);

        long currentPosition = getPlaybackPosition();

        currentPosition = (long) (1000 * percent) + currentPosition;
        Log.i(TAG, "currentPosition:" + currentPosition);
        if (currentPosition > getPlaybackDuration())
            currentPosition = getPlaybackDuration() - 1000;
        if (currentPosition < 0)
            currentPosition = 0;
        int currentPercent = (int) (PROGRESS_MAX * currentPosition / getPlaybackDuration());
        progressBar.setProgress(currentPercent);
        seekListener.onProgressChanged(progressBar, currentPercent, true);
        Log.i(TAG, "currentPercent:" + currentPercent);
        // The title tells forward slides from backward ones. The readout shows target and end as
        // clock times in surface, replay and event modes, and as elapsed/total otherwise.
        if (percent>=0) {
            gestureTitle.setText(context.getResources().getString(R.string.forward));
        } else {
            gestureTitle.setText(context.getResources().getString(R.string.progress));
        }
        if (mode == MODE_SURFACE) {
            VideoSurface mp = (VideoSurface) mediaPlayer;
            gestureValue.setText(timeFormat.format(new Date(mp.getStartTime() + getPlaybackDuration() * currentPercent / PROGRESS_MAX)) + "/" + timeFormat.format(new Date(mp.getStartTime() + getPlaybackDuration())));
        } else if ((mode == MODE_REPLAY || mode == MODE_EVENT) && eventItem != null) {
            gestureValue.setText(timeFormat.format(new Date(eventItem.getStart_time() * 1000 + getPlaybackDuration() * currentPercent / PROGRESS_MAX)) + "/" + timeFormat.format(new Date(eventItem.getStart_time() * 1000 + getPlaybackDuration())));
        } else {
            gestureValue.setText(formatTime(getPlaybackDuration() * currentPercent / PROGRESS_MAX) + "/" + formatTime(getPlaybackDuration()));
        }
    }

    /**
     * Switches between landscape and portrait chrome. Landscape hides the lock button and, in
     * plain and timeshift, the upper buttons; it shows the lower play icon and sets the gesture
     * box's top margin to 50 dp. Portrait does the reverse with 90 dp and shows fullscreen only
     * when its tag is "1", so the tag must be set.
     */
    public void setLayoutMode(int mode) {
        layoutMode = mode;
        if (layoutMode == LAYOUT_LANDSCAPE) {
            if (this.mode == MODE_TIMESHIFT || this.mode == MODE_PLAIN) {
                playButton.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.GONE);
            }

            lockButton.setVisibility(View.GONE);
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
            // The gesture title must sit directly inside a LinearLayout whose layout params are
            // margin params.
            LinearLayout touchLayout = (LinearLayout) gestureTitle.getParent();
            ViewGroup.MarginLayoutParams touchLayoutParams = (ViewGroup.MarginLayoutParams) touchLayout.getLayoutParams();
            touchLayoutParams.topMargin = (int) AppSettings.dpToPx(50);
            touchLayout.setLayoutParams(touchLayoutParams);
            rootView.findViewById(R.id.controller_above_layout).setBackground(context.getResources().getDrawable(R.drawable.btn_play_above_landcape_bg));
            rootView.findViewById(R.id.controller_below_layout).setBackground(context.getResources().getDrawable(R.drawable.btn_play_below_landcape_bg));
        } else {
            playButton.setVisibility(View.VISIBLE);
            if (this.mode == MODE_TIMESHIFT || this.mode == MODE_PLAIN) {
                if (fullscreenButton.getTag().toString().equals("1")) {
                    fullscreenButton.setVisibility(View.VISIBLE);
                } else {
                    fullscreenButton.setVisibility(View.GONE);
                }
            }
            lockButton.setVisibility(View.VISIBLE);
            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
            LinearLayout touchLayout = (LinearLayout) gestureTitle.getParent();
            ViewGroup.MarginLayoutParams touchLayoutParams = (ViewGroup.MarginLayoutParams) touchLayout.getLayoutParams();
            touchLayoutParams.topMargin = (int) AppSettings.dpToPx(90);
            touchLayout.setLayoutParams(touchLayoutParams);
            rootView.findViewById(R.id.controller_above_layout).setBackgroundColor(Color.parseColor("#80000000"));
            rootView.findViewById(R.id.controller_below_layout).setBackgroundColor(Color.parseColor("#80000000"));

        }
    }

    public void setTimeDelay(long mTimeDelay) {
        Log.i(TAG, "TIME_DELAY: " + timeDelay);
        this.timeDelay = mTimeDelay;
    }

    /**
     * Returns the length in milliseconds. Plain and timeshift use the player's duration, surface
     * uses end minus start, and replay and event use the event span in seconds times 1000. A
     * non-positive span, a missing eventItem or no player gives 0, which makes onProgressSlide
     * bail out.
     */
    public long getPlaybackDuration() {
        long duration = 0;
        if (mediaPlayer == null) return 0;
        if (mode == MODE_PLAIN || mode == MODE_TIMESHIFT) {
            duration = mediaPlayer.getDuration();
        } else if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE) {
            VideoSurface mp = (VideoSurface) mediaPlayer;
            LogUtils.debug(TAG, "getDuration, mp.getEndTime(): " + mp.getEndTime() + "...   mp.getStartTime():  " + mp.getStartTime());
            duration = mp.getEndTime() - mp.getStartTime();
        } else if ((mode == MODE_REPLAY || mode == MODE_EVENT) && eventItem != null) {

            long span = eventItem.getEnd_time() * 1000 - eventItem.getStart_time() * 1000;
            if (span > 0)
                duration = span;
        }


        return duration;
    }

    /**
     * Rebinding the views re-reads the volume and brightness baselines and re-attaches the click
     * and seek listeners for the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        initViews(rootView);
    }

    /**
     * Writes the time label for a position in milliseconds. Plain and timeshift show
     * elapsed/total. Event and surface show clock times counted from the event or surface start,
     * and replay shows the event's start and end.
     */
    protected void updateTimeText(long position) {
        if (mediaPlayer == null) return;
        if (timeLabel != null) {
            if (mode == MODE_PLAIN || mode == MODE_TIMESHIFT) {
                String strPosition = formatTime((int) position);
                String strDuration = formatTime((int) getPlaybackDuration());
                String strPositionTemp = "<font color='#FFFFFF'>" + strPosition + "/" + "</font>";
                String strDuratuonTemp = "<font  color='#929292'>" + strDuration + "</font>";
                timeLabel.setText(Html.fromHtml(strPositionTemp + strDuratuonTemp));
                timeLabel.setGravity(Gravity.CENTER);
            }


            if (mode == MODE_EVENT && eventItem != null) {
                String strStartTime = timeFormat.format(new Date(eventItem.getStart_time() * 1000 + position));
                String strEndTime = timeFormat.format(new Date(eventItem.getEnd_time() * 1000));
                timeLabel.setText(strStartTime + "/" + strEndTime);
            }

            if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE && eventItem != null) {
                VideoSurface mp = (VideoSurface) mediaPlayer;
                String str = "<font  color='#CCCCCC'>" + timeFormat.format(new Date(mp.getStartTime() + position)) + "/" + timeFormat.format(new Date(mp.getEndTime())) + "</font>";
                timeLabel.setText(Html.fromHtml(str));
                timeLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            if (mediaPlayer instanceof VideoSurface && mode == MODE_REPLAY && eventItem != null) {
                String str = "<font  color='#CCCCCC'>" + TimeUtils.formatTime(eventItem.getStart_time()) + "/" + TimeUtils.formatTime(eventItem.getEnd_time()) + "</font>";
                timeLabel.setText(Html.fromHtml(str));
                timeLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Refreshes the bar and label from the live position and returns that position in
     * milliseconds, truncated to int. It does nothing during a drag or without a player and
     * returns 0 in those cases.
     */
    protected int updateProgress() {
        if (mediaPlayer == null || dragging) {
            return 0;
        }

        long position = getPlaybackPosition();
        long duration = getPlaybackDuration();
            LogUtils.debug(TAG, "setProgress,position:" + position + " duration:" + duration);
        if (progressBar != null) {
            if (duration > 0 && mode != MODE_REPLAY) {
                // use long to avoid overflow
                int pos = (int) (PROGRESS_MAX * position / duration);
                progressBar.setProgress(pos);

                // The secondary value 1 is a floor that the buffering branches below can replace
                // in plain, timeshift and surface modes.
                progressBar.setSecondaryProgress(1);
            } else if (mode == MODE_REPLAY && eventItem != null) {
                long start = eventItem.getStart_time();
                long currentDuration = eventItem.getEnd_time() - start;
                long currentPosition = (TimeUtils.getCurrentTime()) - timeDelay - start;
                int pos = (int) (PROGRESS_MAX * currentPosition / currentDuration);
                progressBar.setProgress(pos);

                progressBar.setSecondaryProgress(1);
            }

            if (mode == MODE_PLAIN || mode == MODE_TIMESHIFT) {
                // Buffer percentage 0 to 100 is scaled to the bar, so 40 gives 4000.
                int percent = mediaPlayer.getBufferPercentage();
                progressBar.setSecondaryProgress(percent * PROGRESS_MAX / 100);
            } else if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE && duration > 0) {
                // For surface, lent is the number of seconds available since the surface start. If
                // the position is already past that, the method returns lent at once and skips the
                // label updates below. Otherwise the available part is drawn as secondary
                // progress: 600 of 1800 seconds gives 3333.
                long recEnd = ((VideoSurface) mediaPlayer).getStartTime() / 1000;
                long recEndTotal = (this.getPlaybackDuration() / 1000);
                long lent = (TimeUtils.getCurrentTime()) - timeDelay - recEnd; //当前可用长度
                if (position / 1000 > lent) {
                    return (int) lent;
                }

                int percent = (int) (PROGRESS_MAX * lent / recEndTotal);
                progressBar.setSecondaryProgress(percent);
            }
        }

        if (mode == MODE_PLAIN || mode == MODE_TIMESHIFT) {
            if (timeLabel != null) {
                String strPosition = formatTime(position);
                String strDuration = formatTime(duration);
                String strPositionTemp = "<font color='#FFFFFF'>" + strPosition + "/" + "</font>";
                String strDuratuonTemp = "<font  color='#929292'>" + strDuration + "</font>";
                timeLabel.setText(Html.fromHtml(strPositionTemp + strDuratuonTemp));
                timeLabel.setGravity(Gravity.CENTER);
            }
        }

        if (mode == MODE_EVENT) {
            if (timeLabel != null && eventItem != null) {

                String strStartTime = timeFormat.format(new Date(eventItem.getStart_time() * 1000 + position));
                String strEndTime = timeFormat.format(new Date(eventItem.getEnd_time() * 1000));
                timeLabel.setText(strStartTime + "/" + strEndTime);
            }
        }

        if (mediaPlayer instanceof VideoSurface && mode == MODE_SURFACE) {
            VideoSurface mp = (VideoSurface) mediaPlayer;
            if (timeLabel != null && eventItem != null) {
                String str = "<font  color='#CCCCCC'>" + timeFormat.format(new Date(toAbsoluteTime(mp))) + "/" + timeFormat.format(new Date(mp.getEndTime())) + "</font>";
                timeLabel.setText(Html.fromHtml(str));
                timeLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }


        }

        if (mediaPlayer instanceof VideoSurface && mode == MODE_REPLAY) {
            if (eventItem != null) {
                String str = "<font  color='#CCCCCC'>" + TimeUtils.formatTime(eventItem.getStart_time()) + "/" + TimeUtils.formatTime(eventItem.getEnd_time()) + "</font>";
                timeLabel.setText(Html.fromHtml(str));
                timeLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

        }

        return (int) position;
    }

    /**
     * Each field below holds one listener object built with this controller; seekListener is also
     * driven directly by the gesture methods.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    private View.OnClickListener fullscreenClickListener = new PlayClickListener(this);

    private View.OnClickListener playClickListener = new ShowControlsClickListener(this);

    private View.OnClickListener lockClickListener = new LockClickListener2(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekBarListener(this);

    /**
     * Message codes for uiHandler: show schedules MSG_HIDE after its timeout and posts update and
     * seek messages, while hide and onProgressSlide remove pending updates.
     */
    static final int MSG_HIDE = 1;
    static final int MSG_UPDATE_PROGRESS = 2;
    static final int MSG_SEEK = 3;

    Handler uiHandler = new PlaybackProgressHandler(this);

    /**
     * Hides a visible ad with its icons and calls wrapIndex on the switcher; an ad that is already
     * hidden is left alone.
     */
    public void hideAdSwitcher() {
        if (adSwitcher != null && adSwitcher.getVisibility() == View.VISIBLE) {
            adSwitcher.setVisibility(View.GONE);
            adCloseIcon.setVisibility(View.GONE);
            adSkipIcon.setVisibility(View.GONE);
            adSwitcher.wrapIndex();
        }
    }

    @Override
    public void hide() {
        lockButton.setVisibility(View.GONE);
        View target = rootView;
        int visibility = View.GONE;
        if (layoutMode == LAYOUT_LANDSCAPE) {
            rootView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.controller_above_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.controller_above_layout).setBackgroundColor(Color.TRANSPARENT);
            rootView.findViewById(R.id.controller_below_layout).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.title_bar).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
            target = rootView.findViewById(R.id.playpause_container);
            visibility = View.INVISIBLE;
        }
        target.setVisibility(visibility);

        if (showing) {
            try {
                uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            } catch (IllegalArgumentException ex) {
                Log.w("MediaController", "already removed");
            }

            showing = false;
            if (visibilityCallback != null) {
                visibilityCallback.onVisibilityChanged(showing);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setLoadingView(View v) {
        loadingView = v;
        loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        updatePlayPauseButton();
    }

    @Override
    public void show() {
        show(3000);
    }

    @Override
    public void show(int timeout) {
        System.out.println("show()");
        if (layoutMode == LAYOUT_PORTRAIT) {
            lockButton.setVisibility(View.VISIBLE);
        }
        if (locked) {
            System.out.println("show(),mLocking==true");
            Message msg = uiHandler.obtainMessage(MSG_HIDE);
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendMessageDelayed(msg, timeout);
            return;
        }

        if (!showing) {
            System.out.println("show(),mLocking==false");
            rootView.setVisibility(View.VISIBLE);

            if (layoutMode == LAYOUT_LANDSCAPE) {
                rootView.findViewById(R.id.controller_above_layout).setBackground(context.getResources().getDrawable(R.drawable.btn_play_above_landcape_bg));
                rootView.findViewById(R.id.controller_below_layout).setBackground(context.getResources().getDrawable(R.drawable.btn_play_below_landcape_bg));
            } else {
                rootView.findViewById(R.id.controller_above_layout).setBackgroundColor(Color.parseColor("#80000000"));
                rootView.findViewById(R.id.controller_below_layout).setBackgroundColor(Color.parseColor("#80000000"));
            }

            rootView.findViewById(R.id.controller_below_layout).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.playpause_container).setVisibility(View.VISIBLE);
            showing = true;
            updateProgress();

            if (visibilityCallback != null) {
                visibilityCallback.onVisibilityChanged(showing);
            }
        }

        updatePlayPauseButton();

        uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        uiHandler.sendEmptyMessage(MSG_SEEK);

        Message msg = uiHandler.obtainMessage(MSG_HIDE);
        if (timeout != 0) {
            uiHandler.removeMessages(MSG_HIDE);
            uiHandler.sendMessageDelayed(msg, timeout);
        }
    }

    @Override
    public void onInfo(int what, int extra) {

        Log.d(TAG, "onInfo what=" + what + ", extra=" + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (loadingView != null) {
                    if (loadingView.getVisibility() != View.VISIBLE) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    if (loadingText != null) {
                        loadingText.setText("已加载" + extra + "%");
                    }
                }
                if (playerCallback != null) {
                    playerCallback.onBufferingStart();
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (playerCallback != null) {
                    playerCallback.onBufferingEnd();
                }
                break;
        }
    }

    @Override
    public void onBuffering(int percent) {


    }


}
