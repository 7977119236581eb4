/*
 * Plays one TV channel in one of three modes chosen by the "type" launch extra: live (1),
 * time-shift (4) or lookback of a single program (5). onCreate reads the extras and builds the
 * views, the TvCatchUpChecker controller and the program-list adapter, then requests
 * recommendations and the server time once. onResume registers the orientation sensor and
 * connectivity receiver, lays out portrait or fullscreen, and requests channel info every time;
 * ChannelInfoResponseListener and the other listener classes receive the activity and work on its
 * package-private fields. playLive, playTimeshift and playLookback rebuild a query URL from a base
 * URL, token, protocol and rate, then hand it to playWithNetworkCheck, which either starts the
 * VideoSurface or shows a reminder fragment. Fields such as playType, channelDetail, currentEvent,
 * rate, rateList and startTime/endTime are shared between those listeners, the play methods and
 * the reporting methods.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.http.RequestParams;
import base.app.common.log.Logger;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.action.HeartBeat;
import com.melsadex.join.homed.action.UserActionConfig;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicBridge;
import com.melsadex.join.homed.mobile.beifangyun.utils.QualityNames;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PlayerCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.PlayerHelper;
import com.melsadex.join.homed.mobile.beifangyun.widget.SeekThumbnail;
import com.melsadex.join.homed.mobile.beifangyun.widget.SeekThumbnailView;
import com.melsadex.join.homed.mobile.beifangyun.widget.VideoController;
import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationListener;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mediaplayer.IMediaPlayer;
import com.melsadex.join.mediaplayer.VideoSurface;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoView_TV extends BaseActivity {
    public static String TAG = "VideoView_TV";

    VideoSurface videoSurface;
    SharedPreferences prefs;
    List<EventListObject.EventListItem> eventList = new ArrayList<>();
    /**
     * The program being reported on; startPlayback sends nothing while it is null, and
     * playTimeshift reads its times when isEventPlayback is set.
     */
    EventListObject.EventListItem currentEvent = null;

    ChannelDetail channelDetail = null;
    EventDetail eventDetail = null;
    MarkInfo markInfo;
    /**
     * Pool that pickRecommendSubset takes three items at a time from, using recommendIndex as a
     * rotating cursor.
     */
    List<RecommendData.RecommendInfo> recommendInfos = new ArrayList<>();

    String startTime;
    String endTime;
    String playToken;
    /**
     * onCreate overwrites this default with the "seektime" extra, so it is null when that extra is
     * absent; in time-shift mode onPause and pausePlayback store the current offset in seconds
     * here.
     */
    String seekTime = "0";
    String channelId;
    String eventId;
    String playUrl;
    /** The channel's time-shift URL (null when it has none). */
    String tstvUrl;
    String label;
    /**
     * reportExit sends nothing while this is empty, which is its starting value.
     */
    String exitEventId = "";
    /**
     * Quality key for the play URL; while it is "normal" no rate query parameter is added, and
     * refreshRateButton resets it to "normal" when no rates are known.
     */
    String rate = "normal";
    String extraParam = "";
    String extraParam2;
    /**
     * Stored together with pendingAction by setPendingPlayback, which also raises
     * hasPendingPlayback.
     */
    String pendingParam = null;

    TextView fullscreenSwitch;
    TextView eventButton;
    private TextView remindButton;
    TextView followButton;
    TextView rateButton;
    TextView fullscreenButton;
    TextView shareButton;
    TextView nextButton;
    TextView titleText;
    TextView emptyText;
    TextView followText;
    TextView followLabel;

    View actionBar;
    View titleBar;
    View fragmentContainer;
    View tabView;

    private View portraitLayout;
    private float touchStartX;
    private float touchStartY;

    ImageView coverImage;
    ImageView loadingImage;

    HFreeListView recommendListView;
    RecommendAdapter recommendAdapter;
    EventListAdapter eventAdapter;

    SeekThumbnail timelineView;

    PlayerHelper playerHelper;
    VideoController mediaController;

    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private OrientationListener orientationListener;

    /**
     * Play mode read from the "type" extra: 1 live, 4 time-shift, 5 lookback; branches across the
     * class compare against these three values.
     */
    int playType = 1;
    /**
     * 0 selects the "http" protocol and anything else "hls"; reloaded from the "playstyles"
     * preference on each onResume and passed to playWithNetworkCheck as routerType.
     */
    int playStyle = 0;
    int recommendIndex = 0;
    /**
     * onCreate replaces this with the "shifttype" extra, whose default there is 0.
     */
    int shiftType = 1;
    int actionParam;
    /**
     * Holds an ActivityInfo.SCREEN_ORIENTATION_* value; the initial 1 is
     * SCREEN_ORIENTATION_PORTRAIT, matching the portrait request in onCreate.
     */
    int orientation = 1;
    /**
     * Both stay -1 until initViews reads the default display.
     */
    int screenWidth = -1;
    int screenHeight = -1;
    public int rotationState = 0;
    /**
     * Gesture chosen for the current drag: 0 none yet, 1 horizontal in time-shift or lookback, 2
     * vertical on the left half, 3 vertical on the right half, 4 horizontal in live mode.
     */
    private int touchDirection = 0;
    /**
     * Minimum drag distance in pixels before onTouchEvent picks a direction.
     */
    private int touchSlop;
    int pendingAction = 1;
    /** The network type of the last connectivity broadcast (0 before the first). */
    int retryCount = 0;

    /**
     * Lookback position in seconds captured by onPause, written only while it is still 0, so the
     * first pause wins.
     */
    long pausedPosition = 0L;
    long lastPlayTime = 0L;

    /**
     * When true updateFollowButton shows the "following" text in the theme color, otherwise the
     * "unfollowing" text in grey and white.
     */
    Boolean isDarkTheme = false;
    /**
     * When set, showPortraitPlayer defers its report through setPendingPlayback and reloads the
     * event list, then clears the flag.
     */
    Boolean needRefresh = false;
    /**
     * When true playTimeshift takes its window from currentEvent instead of startTime and endTime.
     */
    Boolean isEventPlayback = false;
    Boolean autoPlay = true;
    Boolean isPaused = false;

    PopupWindow ratePopup;
    /**
     * Quality keys available for the channel; null until assigned by other code. refreshRateButton
     * and showPopWin check for null, while the play methods consult it only when rate is not
     * "normal".
     */
    List<String> rateList = null;

    /**
     * Cleared by pausePlayback and set again at the end of onResume's own work.
     */
    boolean isActive = true;
    boolean hasPendingPlayback = false;
    /** Set when a lost network stopped a playing channel, so its return resumes it. */
    boolean hasFinishedPlay = false;

    /**
     * Each listener is built with this activity, which gives it access to the fields and methods
     * here.
     */
    RemindFragment.RemindActionListener remindChoiceListener = new TvRemindChoiceListener(this);
    View.OnClickListener fullscreenClickListener = new TvPlayClickListener(this);
    View.OnClickListener shareClickListener = new TvShareClickListener(this);
    View.OnClickListener rateClickListener = new TvTabClickListener(this);
    View.OnClickListener originalClickListener = new TvViewClickListener(this);
    View.OnClickListener nextClickListener = new ChannelSwitchClickListener(this);
    View.OnClickListener remindClickListener = new TvRemindClickListener(this);
    View.OnClickListener liveClickListener = new TvLiveClickListener(this);
    View.OnClickListener followClickListener = new TvFollowClickListener(this);
    PlayerCallback playerCallbacks = new TvPlayerEventListener(this);
    IMediaPlayer.OnPreparedListener preparedListener = new TvPreparedListener(this);
    IMediaPlayer.OnErrorListener errorListener = new TvErrorListener(this);
    IMediaPlayer.OnCompletionListener completionListener = new VideoTvCompletionListener(this);
    BroadcastReceiver networkReceiver = new VideoTvNetworkReceiver(this);
    OrientationCallback sensorCallback = new VideoTvControllerListener(this);

    /**
     * Priority order used by getPlayRateList when the channel's definition is not "0".
     */
    private static final List<String> SD_RATES = Arrays.asList("sd", "ld", "org", "normal");
    /**
     * Priority order used by getPlayRateList when the channel's definition equals "0".
     */
    private static final List<String> RATE_ORDER = Arrays.asList("org", "normal", "ld");

    /**
     * Reads the launch extras before initViews, because initViews passes channelId to
     * loadRecommend and uses playType for the controller and timeline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with AppBootstrap; onDestroy removes it again.
        AppBootstrap.init();
        AppBootstrap.addActivity(this);
        // Any music playback is stopped before this activity plays video.
        MusicBridge.getInstance().stopMusicService(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing "type" extra means live play.
        playType = getIntent().getIntExtra("type", 1);
        channelId = getIntent().getStringExtra("channelid");
        eventId = getIntent().getStringExtra("eventid");
        startTime = getIntent().getStringExtra("starttime");
        endTime = getIntent().getStringExtra("endtime");
        seekTime = getIntent().getStringExtra("seektime");
        shiftType = getIntent().getIntExtra("shifttype", 0);
        // ChannelLauncher puts the code as a long, the lists' own listeners as an int.
        actionParam = (int) getIntent().getLongExtra("action_param", getIntent().getIntExtra("action_param", 0));
        label = getIntent().getStringExtra("label");

        // Starts in portrait, matching the initial value of the orientation field.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_video_tv);

        // Accelerometer readings go to OrientationListener, which forwards them to sensorCallback;
        // the listener is registered in onResume.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener(sensorCallback);

        // Holds the "playstyles", "nonwifiremind" and "isRemind" settings read by onResume and
        // playWithNetworkCheck.
        prefs = getSharedPreferences(AppSettings.setPrefix, MODE_PRIVATE);
        initViews();
    }

    /**
     * Finds and wires every view, builds the media controller and timeline, sets up the program
     * list, and starts the one-time recommendation and server-time requests.
     */
    private void initViews() {
        System.out.println("VideoView_TV,initUI");
        Display display = getWindowManager().getDefaultDisplay();
        // onTouchEvent does not use these fields; it reads AppSettings.screenWidth and
        // screenHeight instead.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        loadingImage = (ImageView) findViewById(R.id.loading);
        titleText = (TextView) findViewById(R.id.titleText);

        fragmentContainer = findViewById(R.id.fragmentContainer);
        // Hidden until a loading or remind fragment is placed in it.
        fragmentContainer.setVisibility(View.INVISIBLE);
        portraitLayout = findViewById(R.id.journalLayout);

        playerHelper = new PlayerHelper(this);
        fullscreenButton = (TextView) findViewById(R.id.fullscreenButton);
        IconFont.applyToTextView(fullscreenButton);
        // Hidden in portrait; showFullscreenPlayer makes it visible again.
        fullscreenButton.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(fullscreenClickListener);

        shareButton = (TextView) findViewById(R.id.shareBtn);
        IconFont.applyToTextView(shareButton);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(shareClickListener);

        rateButton = (TextView) findViewById(R.id.rateButton);
        // Initial label only; refreshRateButton later replaces it with the name for the current
        // rate. This button uses originalClickListener, while the popup items from showPopWin use
        // rateClickListener.
        rateButton.setText("原画");
        rateButton.setOnClickListener(originalClickListener);

        nextButton = (TextView) findViewById(R.id.rightBtn);
        nextButton.setOnClickListener(nextClickListener);

        followButton = (TextView) findViewById(R.id.followButton);
        IconFont.applyToTextView(followButton);
        followButton.setOnClickListener(followClickListener);

        remindButton = (TextView) findViewById(R.id.remindBtn);
        IconFont.applyToTextView(remindButton);
        remindButton.setOnClickListener(remindClickListener);

        eventButton = (TextView) findViewById(R.id.eventBtn);
        IconFont.applyToTextView(eventButton);
        // eventButton and fullscreenSwitch share liveClickListener, just as followButton and
        // tabView share followClickListener.
        eventButton.setOnClickListener(liveClickListener);

        emptyText = (TextView) findViewById(R.id.emptyText);

        followText = (TextView) findViewById(R.id.followText);
        followLabel = (TextView) findViewById(R.id.followLabel);
        tabView = findViewById(R.id.tabView);
        tabView.setOnClickListener(followClickListener);
        recommendListView = (HFreeListView) findViewById(R.id.recommendList);
        IconFont.applyToTextView(followText);
        actionBar = findViewById(R.id.actionbar);
        titleBar = findViewById(R.id.titlebar);

        fullscreenSwitch = (TextView) findViewById(R.id.fullscreenSwitch);
        IconFont.applyToTextView(fullscreenSwitch);
        fullscreenSwitch.setOnClickListener(liveClickListener);

        coverImage = (ImageView) findViewById(R.id.cover);
        videoSurface = (VideoSurface) findViewById(R.id.videoSurface);

        // The controller receives playType as it stands after onCreate read the extras; later
        // changes to playType are not passed to this constructor call.
        mediaController = new TvCatchUpChecker(this, this, findViewById(R.id.bottomBar), playType);

        videoSurface.setMediaController(mediaController);
        mediaController.setLockButton((Button) findViewById(R.id.lockBtn));
        mediaController.setLoadingView(findViewById(R.id.progressLoading));
        mediaController.setGestureViews((TextView) findViewById(R.id.operationVolume), (TextView) findViewById(R.id.operationBg));
        mediaController.setPlayerCallback(playerCallbacks);
        mediaController.setLayoutMode(VideoController.LAYOUT_PORTRAIT);
        // The last argument is "1" when playType is 5 and "2" otherwise, fixed at creation.
        timelineView = new SeekThumbnailView(
                (ImageView) findViewById(R.id.thumbnail), (TextView) findViewById(R.id.thumbnailTime), null, playType == 5 ? "1" : "2");
        mediaController.setListener(timelineView);
        recommendListView.setVisibility(View.VISIBLE);
        // AdapterHost merges the header row from createTabView and eventAdapter into one list; the
        // header is added first, so it sits above the program rows.
        AdapterHost adapter = new AdapterHost();
        createTabView("节目单", "更多 >", adapter, 0);

        // Starts empty; rows arrive later through setItems.
        eventAdapter = new EventListAdapter(new ArrayList<EventListObject.EventListItem>());
        adapter.addAdapter(eventAdapter);

        recommendListView.setAdapter(adapter);
        // Recommendations and server time are requested once per creation, while channel info is
        // requested on every resume.
        loadRecommend(channelId);
        fetchServerTime();
    }

    /**
     * Live mode does nothing. Time-shift switches to live and reloads channel info without the
     * loading fragment. Lookback moves startTime to the end of eventDetail and clears eventId
     * before reloading the list, so eventDetail must be set in that mode; other types do nothing.
     */
    final void resumeByType() {
        if (playType == 1) {
            return;
        }

        if (playType == 4) {
            playType = 1;
            loadChannelInfo(false, channelId);
            return;
        }

        if (playType == 5) {
            startTime = "" + eventDetail.getEnd_time();
            eventId = "";
            loadEventList();
        }
    }

    /**
     * Sends a user-action report for the current play, not a playback request; it returns early
     * until channelDetail and currentEvent are both known. With UserActionConfig.extendedFormat
     * one of two detailed reports is sent, otherwise one of three per mode.
     */
    final void startPlayback(int action, String chnlNum, int timelineIndex) {
        if (channelDetail == null || currentEvent == null) {
            return;
        }

        String chnlName;
        if (UserActionConfig.extendedFormat) {
            if (playType == 1) {
                // playStyle 0 reports "http", anything else "hls"; the boolean is true only while
                // the activity is in landscape.
                UserActionReporter.getInstance().reportLiveDetail(action, chnlNum, timelineIndex, playStyle == 0 ? "http" : "hls", orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, channelDetail, currentEvent);
                return;
            } else {
                UserActionReporter.getInstance().reportTimeShiftDetail(action, chnlNum, timelineIndex, playStyle == 0 ? "http" : "hls", orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, channelDetail, currentEvent);
                return;
            }
        }

        if (playType == 1) {
            ActionReporter.getInstance(this).reportLive(playStyle == 0 ? "http" : "hls", channelId, label, extraParam, channelDetail.getChnl_num() + "", action + "", chnlNum, timelineIndex + "");
        } else if (playType == 4) {
            ActionReporter.getInstance(this).reportTimeShift(playStyle == 0 ? "http" : "hls", channelId, currentEvent.getStart_time() + "", currentEvent.getEnd_time() + "", label, channelDetail.getChnl_name() == null ? "" : channelDetail.getChnl_name(), channelDetail.getChnl_num() + "", action + "", chnlNum, timelineIndex + "");
        } else {
            // In the lookback branch the event id from currentEvent is what gets reported.
            chnlName = currentEvent.getEvent_id();

            ActionReporter.getInstance(this).reportLookback(chnlName, rate, label, action + "", currentEvent.getStart_time() + "", currentEvent.getEnd_time() + "", chnlNum, timelineIndex + "", channelId);
        }
    }

    private void setPendingPlayback(int action, String param) {
        hasPendingPlayback = true;
        pendingAction = action;
        pendingParam = param;
    }

    /**
     * Shows a toast and sends nothing when eventId is empty; otherwise asks for the event's
     * details, which EventDetailResponseListener receives. The device id travels as verifycode.
     */
    void loadEventInfo(Boolean isLookback) {
        if (TextUtils.isEmpty(eventId)) {
            Toast.makeText(this, "eventid为空，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = AppSettings.slaveUrl + "media/event/get_info?accesstoken=" + AppSettings.accessToken + "&eventid=" + eventId + "&verifycode=" + AppSettings.deviceId;
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new EventDetailResponseListener(this));
    }

    /**
     * Starts url on the surface unless the network type is 0 (toast only) or a mobile type 1 to 3
     * triggers the reminder; other type values do nothing. The second setVideoURI argument is 4
     * for a non-zero routerType and 3 for 0, and saveActionState runs only after a URI is set.
     */
    private void playWithNetworkCheck(String url, int routerType) {
        int netType = NetworkUtils.getNetworkType(this);
        Log.i(TAG, "getNetWorkType:  " + netType);
        switch (netType) {
            case 0:
                Toast.makeText(this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
            case 3:
                // "nonwifiremind" 1 reminds on every mobile play, 0 reminds only once, and any
                // other value plays directly. Example: 0 with isRemind false commits isRemind true
                // and shows remind type 2, so the next call on mobile plays.
                int netConfig = prefs.getInt("nonwifiremind", 0);
                Boolean isRemind = prefs.getBoolean("isRemind", false);
                if (netConfig == 1 || (netConfig == 0 && !isRemind)) {
                    if (netConfig == 0) {
                        prefs.edit().putBoolean("isRemind", true).commit();
                    }

                    showRemindFragment(2);
                } else {
                    if (routerType != 0) {
                        videoSurface.setVideoURI(Uri.parse(url), 4);
                    } else {
                        videoSurface.setVideoURI(Uri.parse(url), 3);
                    }

                    saveActionState();
                }
                break;
            case 4:
                if (routerType != 0) {
                    videoSurface.setVideoURI(Uri.parse(url), 4);
                } else {
                    videoSurface.setVideoURI(Uri.parse(url), 3);
                }

                saveActionState();
                break;
        }
    }

    /**
     * The parameter shadows the channelId field. With defaultFlag true the loading fragment is
     * shown first; the flag is also passed on to ChannelInfoResponseListener.
     */
    void loadChannelInfo(boolean defaultFlag, String channelId) {
        if (defaultFlag) {
            showLoadingFragment();
        }

        String url = AppSettings.slaveUrl + "media/channel/get_info?accesstoken=" + AppSettings.accessToken + "&chnlid=" + channelId + "&verifycode=" + AppSettings.deviceId;
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new ChannelInfoResponseListener(this, channelId, defaultFlag));
    }

    /**
     * True only for a move from a mobile network (last type 1 to 3) to Wi-Fi (type 4); for example
     * (4, 2) is true and (4, 4) is false.
     */
    boolean shouldResumeOnReconnect(int type, int lastType) {
        return lastType < 4 && lastType > 0 && type == 4;
    }

    /**
     * Reuses a RemindFragment already in the container by changing its type, otherwise creates
     * one. The controller is kept up for 3600000 ms, one hour. commitAllowingStateLoss lets this
     * run after the activity state has been saved.
     */
    void showRemindFragment(int defaultType) {
        RemindFragment remindFragment;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragmentContainer.setVisibility(View.VISIBLE);
        mediaController.show(3600000);
        if (!(fragment instanceof RemindFragment)) {
            remindFragment = RemindFragment.newInstance(defaultType);
        } else {
            remindFragment = (RemindFragment) fragment;
            remindFragment.setType(defaultType);
        }

        remindFragment.setListener(remindChoiceListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, remindFragment).commitAllowingStateLoss();
    }

    /**
     * Toggles fullscreenButton between clickable white and non-clickable grey.
     */
    void setPushEnabled(boolean enable) {
        fullscreenButton.setClickable(enable);
        fullscreenButton.setTextColor(Color.parseColor(enable ? "#FFFFFF" : "#666666"));
    }

    /**
     * Asks for up to 20 recommendations related to the channel with ForceUpdate caching; every
     * image size is 246x138 except the channel size, which is prefixed by
     * AppSettings.thumbImageSize and a "|".
     */
    private void loadRecommend(String channelId) {
        String url = AppSettings.slaveUrl + "recommend/get_recommend_by_id";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", channelId);
        params.put("num", "20");
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        params.put("option", "1");
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new RecommendListResponseListener(this));
    }

    /**
     * In time-shift mode the stream keeps its state: the offset goes to seekTime and the
     * completion listener is detached so completion callbacks stop. In every other mode playback
     * stops and remind type 4 is shown.
     */
    final void pausePlayback() {
        isActive = false;
        if (playType == 4) {
            seekTime = getCurrentPlayTime();
            videoSurface.setOnCompletionListener(null);
        } else {
            videoSurface.stopPlayback();
            Log.i(TAG, "in dopause ,shownonet");
            showRemindFragment(4);
        }
    }

    /**
     * Counterpart of pausePlayback: reattaches all three player listeners, including the
     * completion listener that pausePlayback may have cleared, then reloads channel info without
     * the loading fragment.
     */
    final void resumePlayback() {
        fragmentContainer.setVisibility(View.INVISIBLE);
        videoSurface.setOnPreparedListener(preparedListener);
        videoSurface.setOnErrorListener(errorListener);
        videoSurface.setOnCompletionListener(completionListener);
        loadChannelInfo(false, channelId);
    }

    final void loadOrderList() {
        // Asks for the first page of one item, using the application context rather than the
        // activity.
        String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken + "&pageidx=1&pagenum=1";
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new VideoTvOrderResponseListener(this));
    }

    /**
     * With no channelId no request is sent. The start is the caller's startTime when it is all
     * digits, otherwise the boundary from TimeUtils.getDayStart(0). The end is always
     * getDayStart(1), and at most 100 events are fetched.
     */
    final void loadEventList() {
        if (channelId == null) {
            return;
        }

        String url = AppSettings.slaveUrl + "media/event/get_list";
        Long todayStart = TimeUtils.getDayStart(0);
        // An empty or non-numeric startTime such as "abc" falls back to todayStart; "0" passes
        // isDigitsOnly and is sent as 0.
        Long startTimeMs = !TextUtils.isEmpty(startTime) && TextUtils.isDigitsOnly(startTime) ? Long.valueOf(Long.parseLong(startTime)) : todayStart;
        Long endTimeMs = TimeUtils.getDayStart(1);
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "1");
        params.put("pagenum", "100");
        params.put("chnlid", channelId);
        params.put("repeat", "1");
        params.put("starttime", startTimeMs + "");
        params.put("endtime", endTimeMs + "");
        // endTimeMs is also handed to EventListResponseListener.
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new EventListResponseListener(this, endTimeMs));
    }

    /**
     * Keeps the priority list's entries that the server also offers, so the order comes from the
     * priority list and not from the server. Example: definition "0" and server rates [ld, org,
     * hd] give [org, ld]; any other definition with [hd, ld, sd] gives [sd, ld]; a server list of
     * just [hd] gives an empty list. With no details or no rates the fixed list [org] is returned.
     */
    final List<String> getPlayRateList() {
        if (channelDetail == null || channelDetail.getRate_list() == null || channelDetail.getRate_list().size() == 0) {
            return Arrays.asList("org");
        }

        List<String> serverRates = channelDetail.getRate_list();
        List<String> priority;
        if (!TextUtils.isEmpty(channelDetail.getDefinition()) && channelDetail.getDefinition().equals("0")) {
            priority = RATE_ORDER;
        } else {
            priority = SD_RATES;
        }

        ArrayList<String> available = new ArrayList<>();
        for (String candidate : priority) {
            if (serverRates.contains(candidate)) {
                available.add(candidate);
            }
        }

        Logger.debug("getPlayRateList: " + available.toString());
        return available;
    }

    /**
     * The controller's absolute time minus the surface's start time, divided by 1000 and returned
     * as a string; a difference of 125000 yields "125".
     */
    final String getCurrentPlayTime() {
        return "" + (VideoController.toAbsoluteTime(videoSurface) - videoSurface.getStartTime()) / 1000L;
    }

    private void fetchServerTime() {
        String url = AppSettings.slaveUrl + "system/get_current_utc?accesstoken=" + AppSettings.accessToken;
        // ServerTimeResponseListener receives the current UTC response.
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new ServerTimeResponseListener(this));
    }

    /**
     * Inflated against recommendListView without attaching, so the list's layout params apply; a
     * click goes to TvChannelClickListener with tabIndex, and the view is added to tabAdapter.
     */
    private View createTabView(String title, String subtitle, AdapterHost tabAdapter, int tabIndex) {
        View tabLayout = LayoutInflater.from(this).inflate(R.layout.item_recommend_tab, recommendListView, false);
        ((TextView) tabLayout.findViewById(R.id.title)).setText(title);
        ((TextView) tabLayout.findViewById(R.id.subtitle)).setText(subtitle);
        tabLayout.setOnClickListener(new TvChannelClickListener(this, tabIndex));
        tabAdapter.addView(tabLayout);
        return tabLayout;
    }

    /**
     * Builds the quality popup above definitionBtn. All five items are deselected and share
     * rateClickListener. "normal" is always visible, and the others are shown when rateList
     * contains them.
     */
    void showPopWin(View definitionBtn) {
        View menuLayout = LayoutInflater.from(this).inflate(R.layout.popwin_definition_option, null, false);
        // The width is derived from AppSettings.screenHeight divided by 8.
        ratePopup = new PopupWindow(menuLayout, AppSettings.screenHeight / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and given a background so that a tap outside the popup
        // dismisses it.
        ratePopup.setFocusable(true);
        ratePopup.setOutsideTouchable(true);
        ratePopup.setBackgroundDrawable(new BitmapDrawable());
        TextView definitionSHD = (TextView) menuLayout.findViewById(R.id.shd);
        definitionSHD.setSelected(false);
        definitionSHD.setOnClickListener(rateClickListener);
        TextView definitionOriginal = (TextView) menuLayout.findViewById(R.id.normal);
        definitionOriginal.setSelected(false);
        definitionOriginal.setOnClickListener(rateClickListener);
        TextView definitionHD = (TextView) menuLayout.findViewById(R.id.hd);
        definitionHD.setSelected(false);
        definitionHD.setOnClickListener(rateClickListener);
        TextView definitionStd = (TextView) menuLayout.findViewById(R.id.sd);
        definitionStd.setSelected(false);
        definitionStd.setOnClickListener(rateClickListener);
        TextView definitionLD = (TextView) menuLayout.findViewById(R.id.ld);
        definitionLD.setSelected(false);
        definitionLD.setOnClickListener(rateClickListener);
        definitionOriginal.setVisibility(View.VISIBLE);
        // Counts the visible rows so the popup can be lifted 30 dp per row; for example rateList
        // [hd, sd] gives 3 rows, a 90 dp lift and a 7 dp shift left.
        int visibleItemCount = 1;
        if (rateList != null) {
            if (rateList.contains("shd")) {
                definitionSHD.setVisibility(View.VISIBLE);
                visibleItemCount = 1 + 1;
            }

            if (rateList.contains("hd")) {
                definitionHD.setVisibility(View.VISIBLE);
                visibleItemCount++;
            }

            if (rateList.contains("sd")) {
                definitionStd.setVisibility(View.VISIBLE);
                visibleItemCount++;
            }

            if (rateList.contains("ld")) {
                definitionLD.setVisibility(View.VISIBLE);
                visibleItemCount++;
            }
        }

        // At most one row is selected; a rate such as "org" matches none of the five.
        if (rate.equals("shd")) {
            definitionSHD.setSelected(true);
        } else if (rate.equals("hd")) {
            definitionHD.setSelected(true);
        } else if (rate.equals("sd")) {
            definitionStd.setSelected(true);
        } else if (rate.equals("ld")) {
            definitionLD.setSelected(true);
        } else if (rate.equals("normal")) {
            definitionOriginal.setSelected(true);
        }

        int[] anchorLocation = new int[2];
        definitionBtn.getLocationOnScreen(anchorLocation);
        ratePopup.showAtLocation(definitionBtn, Gravity.NO_GRAVITY, anchorLocation[0] - (int) AppSettings.dpToPx(7.0F), anchorLocation[1] - (int) AppSettings.dpToPx(visibleItemCount * 30.0F));
        // TvPopupDismissRunnable is posted to run 3000 ms later.
        definitionBtn.postDelayed(new TvPopupDismissRunnable(this), 3000L);
    }

    /**
     * Live and time-shift report the channel id, lookback reports the current event's id, and
     * nothing is sent when the chosen id is empty. TvEnterResponseListener receives that id.
     */
    final void reportEnter() {
        System.out.println("~~~~~setEnter~~~~~");
        String chnlid = "";
        if (playType == 1 || playType == 4) {
            chnlid = channelId;
        } else if (playType == 5) {
            if (currentEvent != null) {
                chnlid = currentEvent.getEvent_id();
            }
        }

        if (TextUtils.isEmpty(chnlid)) {
            return;
        }

        HomedApi.getInstance().enterProgram(chnlid, new TvEnterResponseListener(this, chnlid));
    }

    final void reportExit() {
        System.out.println("~~~~~setExit~~~~~");
        if (TextUtils.isEmpty(exitEventId)) {
            return;
        }

        HomedApi.getInstance().exitProgram(exitEventId, new TvExitResponseListener(this));
    }

    /**
     * With no rates the button is disabled, greyed and rate reset to "normal". Otherwise it
     * becomes clickable, but its color is not reset here. A rate that is neither a normal quality
     * per QualityNames nor in the list is replaced by the first entry; for example [sd, ld] with
     * "hd" gives "sd" if QualityNames does not treat "hd" as normal.
     */
    final void refreshRateButton() {
        if (rateList == null || rateList.size() == 0) {
            rateButton.setClickable(false);
            rateButton.setTextColor(getResources().getColor(R.color.white_disable));
            rate = "normal";
        } else {
            rateButton.setClickable(true);
        }

        if (rateList != null && rateList.size() > 0 && !QualityNames.isNormalQuality(rate) && !rateList.contains(rate)) {
            rate = rateList.get(0);
        }

        rateButton.setText(QualityNames.getQualityName(rate));
    }

    //显示背景图加载动画
    private void showLoadingFragment() {
        // The back stack is cleared and a new PlayLoadingFragment always replaces the container's
        // content, even if a loading fragment is already shown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        this.fragmentContainer.setVisibility(View.VISIBLE);
        this.mediaController.hide();
        boolean isLoadingShown = fragment instanceof PlayLoadingFragment;
        PlayLoadingFragment loadingFragment = new PlayLoadingFragment();

        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, loadingFragment).commit();
    }

    /**
     * Acts only when the container shows a PlayLoadingFragment and is visible, so a RemindFragment
     * in the container is left in place.
     */
    final void hideLoadingFragment() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof PlayLoadingFragment && this.fragmentContainer.getVisibility() == View.VISIBLE) {
            this.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            this.fragmentContainer.setVisibility(View.INVISIBLE);
            this.mediaController.hide();
        }
    }

    /**
     * Publishes the current play to HeartBeat: networkType 1, 2 or 3 for live, time-shift or any
     * other mode. Live and time-shift set channel and event ids. The third branch returns early
     * and sets the event id and start time only once currentEvent is known.
     */
    final void saveActionState() {
        if (this.playType == 1) {
            HeartBeat.networkType = 1;
        } else {
            if (this.playType == 4) {
                HeartBeat.networkType = 2;
            } else {
                HeartBeat.networkType = 3;
                HeartBeat.primaryId = this.channelId;
                if (this.currentEvent != null) {
                    HeartBeat.secondaryId = this.eventId;
                    HeartBeat.tertiaryId = this.currentEvent.getStart_time() + "";
                }

                return;
            }
        }

        HeartBeat.primaryId = this.channelId;
        HeartBeat.secondaryId = this.eventId;
    }

    /**
     * Switches to the fullscreen layout in the given orientation: the portrait panel is hidden,
     * the surface and its parent fill the height, and the title bar takes the fullscreen height.
     * The fullscreen-only controls are shown and a 99 report is sent with "1".
     */
    void showFullscreenPlayer(int orientation) {
        Logger.debug(" showFullscreenPlayer  -  ");
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(orientation);
        this.orientation = orientation;
        this.mediaController.setLayoutMode(VideoController.LAYOUT_PORTRAIT);
        this.portraitLayout.setVisibility(View.GONE);
        View surfaceParent = this.findViewById(R.id.surfaceParent);
        ViewGroup.LayoutParams layoutParams = surfaceParent.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceParent.setLayoutParams(layoutParams);
        layoutParams = this.videoSurface.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.videoSurface.setLayoutParams(layoutParams);
        layoutParams = this.titleBar.getLayoutParams();
        layoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.height_fullscreen_titlebar);
        this.titleBar.setLayoutParams(layoutParams);

        // While a fragment covers the player, the controller is shown for 36000 ms.
        if (this.fragmentContainer.getVisibility() == View.VISIBLE) {
            this.mediaController.show(36000);
        }

        this.fullscreenSwitch.setVisibility(View.GONE);
        this.eventButton.setVisibility(View.VISIBLE);
        this.actionBar.setVisibility(View.VISIBLE);
        this.rateButton.setVisibility(View.VISIBLE);
        this.fullscreenButton.setVisibility(View.VISIBLE);
        startPlayback(99, "1", 0);
    }

    /**
     * tertiaryId is used as the base URL and secondaryId as the play token. eventDetail and
     * markInfo must be set, and rateList too whenever rate is not "normal". clearQuery drops the
     * base URL's own query before the lookback parameters are added.
     */
    void playLookback(String tertiaryId, String secondaryId) {
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(View.VISIBLE);
        }

        playUrl = tertiaryId;
        long startTime = eventDetail.getStart_time();
        long endTime = eventDetail.getEnd_time();
        Uri.Builder urlBuilder = Uri.parse(playUrl).buildUpon();
        urlBuilder.clearQuery();
        urlBuilder.appendQueryParameter("playtype", "lookback");
        urlBuilder.appendQueryParameter("protocol", playStyle == 0 ? "http" : "hls");
        // Program bounds go through TimeUtils.formatDateTime rather than as raw numbers.
        urlBuilder.appendQueryParameter("starttime", TimeUtils.formatDateTime(startTime));
        urlBuilder.appendQueryParameter("endtime", TimeUtils.formatDateTime(endTime));
        urlBuilder.appendQueryParameter("accesstoken", AppSettings.accessToken);
        urlBuilder.appendQueryParameter("programid", eventId);
        urlBuilder.appendQueryParameter("playtoken", secondaryId);
        if (!rate.equals("normal") && rateList.contains(rate)) {
            urlBuilder.appendQueryParameter("rate", rate);
        }

        urlBuilder.appendQueryParameter("verifycode", AppSettings.deviceId + "");
        playUrl = urlBuilder.build().toString();
        System.out.println("BACKTV,playurl: " + playUrl);

        playWithNetworkCheck(playUrl, playStyle);
        // Marks are passed on only when the list is non-empty, with the program's length (end
        // minus start) and its start as the offset.
        if (markInfo.getMark_list() != null && markInfo.getMark_list().size() > 0) {
            mediaController.setMarkInfo(markInfo, eventDetail.getEnd_time() - eventDetail.getStart_time(), eventDetail.getStart_time());
            mediaController.setSeekOffset(eventDetail.getStart_time());
            timelineView.setMarkInfo(markInfo);
        }

        timelineView.setEventDetail(eventDetail);
        titleText.setText(eventDetail.getEvent_name());
    }

    /**
     * Returns three consecutive items starting at recommendIndex and wraps to 0, or an empty list
     * when there are three or fewer. Example: with 5 items and index 4 it returns items 4, 0, 1
     * and leaves the index at 2 for the next call.
     */
    List<RecommendData.RecommendInfo> pickRecommendSubset() {
        if (recommendInfos != null && recommendInfos.size() > 3) {
            List<RecommendData.RecommendInfo> items = new ArrayList<>();
            while (true) {
                if (recommendIndex >= recommendInfos.size() && recommendInfos.size() > 3) {
                    recommendIndex = 0;
                }

                if (items.size() == 3 || items.size() == recommendInfos.size()) {
                    break;
                }

                items.add(recommendInfos.get(recommendIndex));
                recommendIndex++;
            }

            return items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Shows MessageDialog type 106 with the given text under the tag "autotipDialog".
     */
    public void showAutoTipDialog(String text) {
        MessageDialog messageDialog = MessageDialog.newInstance(106, text);
        messageDialog.show(getSupportFragmentManager(), "autotipDialog");
    }

    /**
     * Needs playUrl to already hold a base URL, and shows a tip dialog when it is empty. Because
     * clearQuery drops any previous query, a URL built by an earlier call can serve as the base
     * again.
     */
    void playTimeshift() {
        if (TextUtils.isEmpty(playUrl)) {
            showTipDialog("频道暂不支持时移播放！");
        } else {
            if (loadingImage.getVisibility() == View.VISIBLE) {
                loadingImage.setVisibility(View.GONE);
            }

            Uri.Builder urlBuilder = Uri.parse(playUrl).buildUpon();
            urlBuilder.clearQuery();
            if (!isEventPlayback) {
                // A startTime of "0" is sent unformatted along with endTime as it stands; any
                // other value must parse as a long for both bounds.
                if (startTime.equals("0")) {
                    urlBuilder.appendQueryParameter("starttime", startTime);
                    urlBuilder.appendQueryParameter("endtime", endTime);
                } else {
                    urlBuilder.appendQueryParameter("starttime", TimeUtils.formatDateTime(Long.parseLong(startTime)));
                    urlBuilder.appendQueryParameter("endtime", TimeUtils.formatDateTime(Long.parseLong(endTime)));
                }
            } else {
                // The event's bounds are used and written back to startTime and endTime, so later
                // calls and loadEventList see them.
                urlBuilder.appendQueryParameter("starttime", TimeUtils.formatDateTime(currentEvent.getStart_time()));
                urlBuilder.appendQueryParameter("endtime", TimeUtils.formatDateTime(currentEvent.getEnd_time()));
                startTime = String.valueOf(currentEvent.getStart_time());
                endTime = String.valueOf(currentEvent.getEnd_time());
            }

            urlBuilder.appendQueryParameter("playtype", "timeshift");
            urlBuilder.appendQueryParameter("accesstoken", AppSettings.accessToken);
            urlBuilder.appendQueryParameter("playtoken", playToken);
            urlBuilder.appendQueryParameter("protocol", playStyle == 0 ? "http" : "hls");
            urlBuilder.appendQueryParameter("programid", channelId);
            if (!rate.equals("normal") && rateList.contains(rate)) {
                urlBuilder.appendQueryParameter("rate", rate);
            }

            urlBuilder.appendQueryParameter("verifycode", AppSettings.deviceId + "");
            playUrl = urlBuilder.build().toString();
            Log.i(TAG, "TSTV,playurl: " + playUrl);
            // The controller is put in mode 4 and the previous stream is stopped before the new
            // URI is set.
            mediaController.setMode(4);
            timelineView.setChannelDetail(channelDetail);
            if (videoSurface != null) {
                videoSurface.stopPlayback();
            }

            titleText.setText(channelDetail.getChnl_name());
            playWithNetworkCheck(playUrl, playStyle);
        }
    }

    /**
     * Shows MessageDialog type 105 with the given text under the tag "tipDialog".
     */
    public void showTipDialog(String text) {
        MessageDialog messageDialog = MessageDialog.newInstance(105, text);
        messageDialog.show(getSupportFragmentManager(), "tipDialog");
    }

    /**
     * Takes the base URL from channelDetail.getHttpLiveUrl each time and returns silently when it
     * is empty; unlike playTimeshift, no dialog is shown.
     */
    void playLive() {
        if (loadingImage.getVisibility() == View.VISIBLE) {
            loadingImage.setVisibility(View.GONE);
        }

        playUrl = channelDetail.getHttpLiveUrl();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        Uri.Builder urlBuilder = Uri.parse(playUrl).buildUpon();
        urlBuilder.clearQuery();
        urlBuilder.appendQueryParameter("playtype", "live");
        urlBuilder.appendQueryParameter("protocol", playStyle == 0 ? "http" : "hls");
        urlBuilder.appendQueryParameter("accesstoken", AppSettings.accessToken);
        urlBuilder.appendQueryParameter("programid", channelId);
        urlBuilder.appendQueryParameter("playtoken", playToken);
        if (!rate.equals("normal") && rateList.contains(rate)) {
            urlBuilder.appendQueryParameter("rate", rate);
        }

        urlBuilder.appendQueryParameter("verifycode", AppSettings.deviceId + "");
        this.playUrl = urlBuilder.build().toString();
        // The controller is put in mode 1, and the old stream is stopped before the new one
        // starts.
        mediaController.setMode(1);
        timelineView.setChannelDetail(channelDetail);
        Log.i(TAG, "playUrl:" + this.playUrl);
        if (videoSurface != null) {
            videoSurface.stopPlayback();
        }

        titleText.setText(channelDetail.getChnl_name());
        playWithNetworkCheck(playUrl, playStyle);
    }

    void updateFollowButton() {
        if (isDarkTheme) {
            followText.setText(R.string.following);
            followButton.setText(R.string.following);
            followText.setTextColor(getResources().getColor(AppSettings.themeColor));
            followButton.setTextColor(getResources().getColor(AppSettings.themeColor));
            followLabel.setTextColor(getResources().getColor(AppSettings.themeColor));
        } else {
            followText.setText(R.string.unfollowing);
            followButton.setText(R.string.unfollowing);
            followText.setTextColor(getResources().getColor(R.color.grey));
            followButton.setTextColor(getResources().getColor(R.color.text_color_white));
            followLabel.setTextColor(getResources().getColor(R.color.n3_3));
        }
    }

    /**
     * Shows MessageDialog type 104 under the tag "videoview".
     */
    public void showVideoDialog() {
        MessageDialog messageDialog = MessageDialog.newInstance(104);
        messageDialog.show(getSupportFragmentManager(), "videoview");
    }

    //横竖屏切换时播放器位置，更换大小
    void showPortraitPlayer() {
        // Does nothing while the controller reports a drag.
        if (mediaController.isDragging()) {
            return;
        }

        Logger.debug(" showPortraitPlayer  -  ");
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.mediaController.setLayoutMode(VideoController.LAYOUT_LANDSCAPE);
        this.portraitLayout.setVisibility(View.VISIBLE);
        View viewParent = this.findViewById(R.id.surfaceParent);
        ViewGroup.LayoutParams layoutParams = viewParent.getLayoutParams();
        layoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.player_height);
        viewParent.setLayoutParams(layoutParams);
        layoutParams = this.titleBar.getLayoutParams();
        layoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.height_common_titlebar);
        this.titleBar.setLayoutParams(layoutParams);
        this.mediaController.hide();
        mediaController.show();
        // Every visible DialogFragment is dismissed on the way back to portrait.
        if (this.getSupportFragmentManager().getFragments() != null) {
            int fragmentSize = this.getSupportFragmentManager().getFragments().size();
            System.out.println("DialogFragmentsize:" + fragmentSize);

            for (int i = 0; i < fragmentSize; ++i) {
                Fragment fragment = this.getSupportFragmentManager().getFragments().get(i);
                DialogFragment dialogFragment;
                if (fragment != null && fragment instanceof DialogFragment) {
                    dialogFragment = (DialogFragment) fragment;
                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        dialogFragment.dismiss();
                        System.out.println("count:" + i + "   tag:" + dialogFragment.getTag());
                    }
                }
            }
        }

        this.fullscreenSwitch.setVisibility(View.VISIBLE);
        this.eventButton.setVisibility(View.GONE);
        this.actionBar.setVisibility(View.GONE);
        this.rateButton.setVisibility(View.GONE);
        this.fullscreenButton.setVisibility(View.GONE);
        // With needRefresh set the 99 report is deferred through setPendingPlayback; otherwise it
        // is sent now with "0".
        if (this.needRefresh) {
            setPendingPlayback(99, "0");
        } else {
            startPlayback(99, "0", 0);
        }

        if (this.eventAdapter != null && this.needRefresh) {
            loadEventList();
        }

        this.needRefresh = false;
    }

    /**
     * In landscape, Back returns to the portrait layout instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            showPortraitPlayer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only logs and delegates to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(" in onConfigurationChanged - ");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.debug(" in onRestoreInstanceState - ");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs the whole setup again on every resume: HeartBeat is enabled, the three player listeners
     * are reattached and playStyle is reloaded. The connectivity receiver registered here is
     * unregistered in onPause.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        HeartBeat.enabled = true;
        videoSurface.setOnPreparedListener(preparedListener);
        videoSurface.setOnErrorListener(errorListener);
        videoSurface.setOnCompletionListener(completionListener);
        playStyle = prefs.getInt("playstyles", 0);
        // The listener is registered on every resume.
        sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            showPortraitPlayer();
        } else {
            showFullscreenPlayer(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Channel info is reloaded with the loading fragment each time the activity resumes.
        loadChannelInfo(true, channelId);
        isActive = true;

        super.onResume();
        // After super.onResume a pending action 1 is recorded with actionParam as its parameter.
        setPendingPlayback(1, "" + actionParam);
    }

    /**
     * Saves the position, stops playback, then reports leaving: off-channel, exit, a 19 report and
     * a HeartBeat reset.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        unregisterReceiver(networkReceiver);
        if (playType == 4) {
            seekTime = getCurrentPlayTime();
        }

        if (playType == 5) {
            // Position in seconds; kept only if none was stored before.
            long video_pause = videoSurface.getCurrentPosition() / 1000L;
            if (pausedPosition == 0) {
                pausedPosition = video_pause;
            }
        }

        videoSurface.stopPlayback();

        super.onPause();
        HomedApi.getInstance().setOffChannel(channelId, null);
        reportExit();
        startPlayback(19, null, 7);
        HeartBeat.reset();
    }

    /**
     * Removes the activity from the AppBootstrap registry it joined in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBootstrap.removeActivity(this);
    }

    /**
     * Abstract list adapter whose setItems does nothing unless a subclass overrides it.
     */
    abstract class RecommendAdapter extends BaseAdapter {
        public void setItems(List<RecommendData.RecommendInfo> items) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int screenWidth = AppSettings.screenWidth;
        int screenHeight = AppSettings.screenHeight;
        // Outside portrait the two AppSettings values swap roles, so screenWidth always means the
        // horizontal extent used for the left/right split below.
        if (this.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenHeight = AppSettings.screenWidth;
            screenWidth = AppSettings.screenHeight;
        }

        // One direction is chosen per gesture, on the first move past touchSlop. It stays fixed
        // until the finger lifts, which resets touchDirection to 0.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = motionEvent.getX();
                this.touchStartY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.touchDirection != 0) {
                    this.mediaController.onGestureEnd(this.touchDirection);
                }

                this.touchDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX() - this.touchStartX;
                float moveY = motionEvent.getY() - this.touchStartY;
                if (Math.abs(moveX) > (float) this.touchSlop || Math.abs(moveY) > (float) this.touchSlop) {
                    if (this.touchDirection != 0) {
                        if (this.touchDirection == 1) {
                            screenHeight = AppSettings.screenHeight;
                        } else if (this.touchDirection == 2) {
                            // Brightness change is the upward drag over AppSettings.screenWidth;
                            // rising 270 px with a width of 1080 gives 0.25.
                            float brightnessDelta = -moveY / (float) AppSettings.screenWidth;
                            this.mediaController.onBrightnessSlide(brightnessDelta);
                            return true;
                        } else if (this.touchDirection == 3) {
                            // Volume scales the upward drag by 1.5; rising 270 px with a width of
                            // 1080 gives 0.375.
                            double volumeProgress = -moveY * 1.5;
                            double maxVolume = (double) AppSettings.screenWidth;
                            this.mediaController.onVolumeSlide((float) (volumeProgress / maxVolume));
                            return true;
                        } else if (this.touchDirection != 4 || !(moveX < 0.0F)) {
                            return true;
                        }

                        // Progress moves one fifth of the horizontal drag; -100 px gives -20.
                        this.mediaController.onProgressSlide(moveX / 5.0F);
                    } else {
                        // Horizontal drags pick 4 in live mode and 1 in time-shift or lookback,
                        // and other modes leave 0. Vertical drags split at half the width: with a
                        // width of 1080, a start at x 300 picks 2.
                        if (Math.abs(moveX) >= Math.abs(moveY)) {
                            if (this.playType == 1) {
                                this.touchDirection = 4;
                            }

                            if (this.playType == 4 || this.playType == 5) {
                                this.touchDirection = 1;
                            }
                        } else {
                            if (this.touchStartX < (float) (screenWidth / 2)) {
                                this.touchDirection = 2;
                            } else {
                                this.touchDirection = 3;
                            }
                        }

                        // The controller is told a gesture started only in live mode with a
                        // leftward move, or in time-shift or lookback for any move.
                        if (this.playType != 1 || !(moveX < 0.0F)) {
                            if (this.playType != 4 && this.playType != 5) {
                                return true;
                            }
                        }

                        this.mediaController.onGestureStart(this.touchDirection);
                    }

                    return true;
                }
            default:
                return true;
        }

        return true;
    }

    /**
     * Shows the channel's programs with a status label and colors per row; clicking a row goes to
     * EventOrderClickListener.
     */
    class EventListAdapter extends BaseAdapter {
        final VideoView_TV videoView = VideoView_TV.this;
        private List<EventListObject.EventListItem> items;

        public EventListAdapter(List<EventListObject.EventListItem> eventItems) {
            this.items = eventItems;
        }

        public void setItems(List<EventListObject.EventListItem> newItems) {
            this.items = newItems;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.items == null || this.items.size() <= 0) {
                return 0;
            } else {
                // At most ten rows are shown; 25 items give a count of 10.
                return this.items.size() > 10 ? 10 : this.items.size();
            }
        }

        @Override
        public Object getItem(int itemIndex) {
            if (this.items != null && this.items.size() > 0) {
                return this.items.get(itemIndex);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int itemIndex) {
            return (long) itemIndex;
        }

        @Override
        public View getView(int itemIndex, View itemView, ViewGroup parent) {
            if (this.items != null && this.items.size() > 0) {
                // A new row is inflated on every call; the passed-in itemView is not reused.
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eventlist, parent, false);
                TextView startTimeText = (TextView) convertView.findViewById(R.id.startTime);
                TextView eventNameText = (TextView) convertView.findViewById(R.id.eventName);
                TextView statusText = (TextView) convertView.findViewById(R.id.status);
                IconFont.applyToTextView(statusText);
                EventListObject.EventListItem event = this.items.get(itemIndex);
                startTimeText.setText(TimeUtils.formatTime(event.getStart_time()));
                eventNameText.setText(event.getEvent_name());
                int textColor;
                // Status "0" (on now) is shown as playing, "1" (later) as book and "-1" (past) as lookback.
                // Any other status leaves the status view as the layout defines it.
                if (event.getStatus().equals("0")) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.playing);
                    // A playing row takes the theme color in live and time-shift modes, and black
                    // text with an n5 label in other modes.
                    if (playType != 1 && playType != 4) {
                        textColor = getResources().getColor(R.color.n5);
                        statusText.setTextColor(textColor);
                        textColor = getResources().getColor(R.color.black);
                        startTimeText.setTextColor(textColor);
                        eventNameText.setTextColor(textColor);
                    } else {
                        textColor = getResources().getColor(AppSettings.themeColor);
                        statusText.setTextColor(textColor);
                        textColor = getResources().getColor(AppSettings.themeColor);
                        startTimeText.setTextColor(textColor);
                        eventNameText.setTextColor(textColor);
                    }
                } else if (event.getStatus().equals("1")) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.book);
                    // The book label is n5 when is_order is negative and the theme color
                    // otherwise.
                    textColor = event.getIs_order() < 0 ? getResources().getColor(R.color.n5) : getResources().getColor(AppSettings.themeColor);
                    statusText.setTextColor(textColor);
                    textColor = getResources().getColor(R.color.black);
                    startTimeText.setTextColor(textColor);
                    eventNameText.setTextColor(textColor);
                } else if (event.getStatus().equals("-1")) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.lookback);
                    // A lookback row is highlighted when its id equals the activity's eventId.
                    if (!TextUtils.isEmpty(eventId) && eventId.equals(event.getEvent_id())) {
                        textColor = getResources().getColor(AppSettings.themeColor);
                        startTimeText.setTextColor(textColor);
                        eventNameText.setTextColor(textColor);
                        textColor = getResources().getColor(AppSettings.themeColor);
                        statusText.setTextColor(textColor);
                    } else {
                        textColor = getResources().getColor(R.color.black);
                        startTimeText.setTextColor(textColor);
                        eventNameText.setTextColor(textColor);
                        textColor = getResources().getColor(R.color.n5);
                        statusText.setTextColor(textColor);
                    }
                }

                convertView.setOnClickListener(new EventOrderClickListener(this, event));
                return convertView;
            } else {
                return null;
            }
        }
    }
}
