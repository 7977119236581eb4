/*
 * Plays one on-demand video or one recorded event, plus its ads, and builds the scrolling detail
 * list under the player. onResume starts the load: a series request or a direct info request,
 * picked by contentType. Each reply goes to a listener object built with this activity. From those
 * replies the code fills videoDetail or eventDetail, rateList and seriesInfo, and then builds a
 * play URL in playDemand or playLookback. That URL passes through playWithNetworkCheck to
 * startPlayback. playState, adList and adIndex track which ad is playing, and onAdCompleted
 * decides whether to chain the next ad or go back to the main program. enterFullscreen and
 * showPortraitPlayer switch the layout between the two orientations.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.ActionReporter;
import com.melsadex.join.homed.action.HeartBeat;
import com.melsadex.join.homed.action.UserActionConfig;
import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.MarkInfo;
import com.melsadex.join.homed.entity.RecommendData.RecommendInfo;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject.SeriesInfoListItem;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicBridge;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.QualityNames;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.DownloadFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.MoreFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PlayerCallback;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.PushHelpFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.RecomendFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.SeekHelpFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.TVShowFragment;
import com.melsadex.join.homed.mobile.beifangyun.videoviewfragment.VideoSetFragment;
import com.melsadex.join.homed.mobile.beifangyun.vote.ActivityType;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteApi;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteVideoObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;
import com.melsadex.join.homed.mobile.beifangyun.widget.DragSortCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.ScreenshotAnimator;
import com.melsadex.join.homed.mobile.beifangyun.widget.SeekThumbnailView;
import com.melsadex.join.homed.mobile.beifangyun.widget.UnderLinePageIndicator;
import com.melsadex.join.homed.mobile.beifangyun.widget.VideoController;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationCallback;
import com.melsadex.join.homed.mobile.beifangyun.widget.sensor.OrientationListener;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mediaplayer.IMediaPlayer;
import com.melsadex.join.mediaplayer.VideoSurface;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.protocol.a7.ServiceHelper;

import cn.ipanel.android.net.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoView_Movie extends BasePageIndicatorActivity {
	public static String TAG = "VideoView_Movie";
	
	/**
	 * playState holds one of these. movie means videoPlayer carries the program. The three ad
	 * values mean adPlayer is playing an ad from the before, middle or after group, and
	 * onAdCompleted branches on that.
	 */
	enum STATE{movie, ad_before, ad_middle, ad_after};
	/**
	 * Read from the intent extra "type", default 2. Value 3 takes the event path everywhere:
	 * eventid requests, lookback URLs, eventDetail and HeartBeat fields. In onResume, 2 goes to
	 * loadSeriesVideo and any other value goes to loadSeriesInfo.
	 */
	int contentType = 2;
	/**
	 * Holds the orientation value last passed to setRequestedOrientation. It is compared with
	 * Configuration.ORIENTATION_PORTRAIT, and toggleFullScreen passes 0, which onBackPressed tests
	 * for.
	 */
	int screenMode = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * In seconds. It is filled from the "offtime" extra or by doPause, and onPause only overwrites
	 * it while it is still zero.
	 */
	long offTime = 0;// 重启此页面，播放视频的断点时间
	/**
	 * Loaded from the "playstyles" preference on each resume. Zero selects the "http" protocol
	 * parameter and player mode 3, and any other value selects "hls" and mode 4.
	 */
	int streamStyle = 0;

	View topBar;
	ImageView backButton;
	TextView titleText;
	
	View fragmentContainer;
	NewsActionPanel orientationHelper;
	
	GifView loadingGif;
	
	TextView collectButton;
	TextView pictureModeButton;
	TextView trailerButton;
	TextView rateButton;
	TextView episodeButton;
	TextView seriesButton;
	private TextView orderButton;
	ScreenshotAnimator mediaHelper;
	
	HFreeListView contentList;
	View moreView;
	View bottomBar;
	View playerArea;
	TextView followButton;
	TextView downloadButton;
	TextView shareButton;
	TextView lockButton;
	TextView moreButton;

	TextView favoriteButton;
	TextView reportButton;
	TextView subscribeButton;
	TextView commentButton;
	
	AdapterHost headerAdapter;
	
	VideoSurface videoPlayer;
	SeekThumbnailView markInfoView;
	VideoController playerController;
	
	VideoSurface adPlayer;
	View adContainer;
	TextView adCountdownText;
	TextView adSwitchButton;
	TextView adDetailButton;
	TextView skipAdButton;
	TextView remindText;
	ImageView adCover;
	ImageView adBadge;
	ImageView adCornerImage;
	TextView exitFullscreenButton;
	AdImageSwitcher adImageSwitcher;

	/**
	 * Sent as videoid or eventid in every info request. A null or empty value makes
	 * loadSeriesVideo and loadEventVideo take the id from the series list at episodeIndex.
	 */
	String vodId = null;
	/**
	 * Points to the same list object that seriesInfo.getVideo_list() returns, so reversing it in
	 * setupEpisodeList also reorders the series info.
	 */
	List<SeriesInfoListItem> seriesList;
	SeriesInfoListObject seriesInfo;
	String seriesId;
	/**
	 * Parsed from the series_idx of the last list entry. EpisodePagerAdapter turns it into pages
	 * of ten.
	 */
	int maxSeriesIdx;
	VideoDetail videoDetail = null;
	EventDetail eventDetail = null;
	/**
	 * Holds the URL last built by playDemand or playLookback. It is cleared to null whenever
	 * another program is chosen.
	 */
	String playUrl;
	String backupUrl;
	long savedPosition;
	/**
	 * "normal" is the default, and with it no rate query parameter is added. updateRateButton
	 * replaces a value that rateList does not offer.
	 */
	String rate = "normal";
	/** Rate and position before a rate switch; the next detail reply resumes there once. */
	String previousRate;
	long previousPosition;
	String priceInfo;
	/**
	 * Null or empty disables the rate button and forces rate back to "normal".
	 */
	List<String> rateList = null;
	boolean isFavorite = false;

	/**
	 * Entries are grouped by insert_time: "0" ads play before the program, "-1" ads play after it,
	 * and equal other values form one middle group. Entries in a group must be adjacent, because
	 * onAdCompleted only looks at the next entry.
	 */
	AdListResp adList;
	MarkInfo markInfo;

	RecommendAdapter recommendAdapter;
	EpisodePagerAdapter episodePagerAdapter;
	View episodePanel;
	ViewPager episodePager;
	UnderLinePageIndicator episodeIndicator;

	PopupWindow qualityPopup;

	EpisodeListAdapter seriesAdapter;
	CommentChildAdapter commentAdapter = new CommentChildAdapter();
	CommentListObject commentList = null;

	/**
	 * reportExit does nothing while this is empty. Nothing in this class assigns it after the
	 * initial empty value.
	 */
	String programId = "";

	SharedPreferences prefs;

	/**
	 * Picks whether showDetailInfo builds the description block unfolded or folded.
	 */
	boolean showFullText = false;
	/**
	 * Mirrors the "show_full_screen" preference, which defaults to true. When set, enterFullscreen
	 * shows help dialog 9, and showPortraitPlayer dismisses that dialog.
	 */
	boolean fullScreenTipShown;

	View voteButton;
	TextView voteStatusText;
	TextView voteCountText;
	ImageView voteImage;

	VoteOptionAdapter voteAdapter;

	String label;
	int actionParam;

	private SensorManager sensorManager;
	private OrientationListener orientationListener;
	private Sensor orientationSensor;

	ContentDownloader downloadManager;
	List<DownloadItem> addedItems;
	List<DownloadItem> removedItems;

	AudioManager audioManager;
	int originalVolume = -1;

	VoteVideoObject.VoteInfo voteInfo;

	ActivityType activityType;
	/**
	 * Starts as "SQUARE". loadVoteInfo switches it to "ZHZQ" for videos whose tab has only the
	 * vote marker, and nothing here switches it back.
	 */
	String voteType = "SQUARE";
	/**
	 * showVoteDialog fills this with four built-in options when it is empty. VoteItem objects in
	 * here are the same instances stored in voteCounts.
	 */
	List<VoteItem> voteOptions = new ArrayList<VoteItem>();
	/**
	 * Maps option id to its VoteItem. Counts written through the map show up in the dialog list
	 * because both collections hold the same objects.
	 */
	HashMap<String, VoteItem> voteCounts = new HashMap<>();
	/**
	 * Reset to "" each time the vote dialog opens. VoteOptionAdapter shows the checked image for
	 * the option whose id matches.
	 */
	String selectedVoteId = "";
	/** False while a vote is being chosen or sent; blocks a second vote. */
	boolean voteEnabled = true;

	/**
	 * Position of the current vodId in seriesList, found in setupEpisodeList and used to scroll
	 * the list to that row.
	 */
	int currentVoteIndex = 0;

	/**
	 * When true, setupViews skips the action header, vote panel, info and recommendations. The
	 * episode section then uses type 106 and a list sized to its full content.
	 */
	boolean isSimpleMode = false;

	/**
	 * stopAdPlayback removes messages 0 and 2, and startAdCountdown posts message 2.
	 */
	Handler uiHandler = new MovieAdHandler(this);

	boolean autoPlay = true;

	private int touchSlop;
	private float touchStartX;
	private float touchStartY;

	/**
	 * touchMode is reset to GESTURE_NONE on each down and up event. It takes one of the three
	 * gesture values once a move passes touchSlop.
	 */
	private int touchMode = GESTURE_NONE;
	private static final int GESTURE_NONE = 0;
	private static final int GESTURE_PROGRESS = 1;
	private static final int GESTURE_BRIGHTNESS = 2;
	private static final int GESTURE_VOLUME = 3;

	private boolean isLoading = false;

	int episodeIndex = 0;

	STATE playState = STATE.movie;
	/**
	 * Index into adList.list of the ad currently playing or being requested. onAdCompleted
	 * increments it before requesting the next ad.
	 */
	int adIndex = 0;
	int adRepeatCount = 0;
	int[] counters = {0,0,0};
	/**
	 * Seconds into the ad at the last pause. onPause records it only while it is still zero.
	 */
	long adOffTime = 0;
	boolean isResumed = true;

	/**
	 * hasPendingAction, pendingAction and pendingLabel are written together by setPendingAction,
	 * so all three always describe the same request.
	 */
	boolean hasPendingLoad = false;
	int pendingDelay = 0;

	boolean hasPendingAction = false;
	int pendingAction = 1;
	String pendingLabel = null;

	/**
	 * Each listener is built once with this activity. Code that replaces the views attached to
	 * them does not need to rebuild them.
	 */
	View.OnClickListener qualityListener = new MovieQualityClickListener(this);
	View.OnClickListener actionListener = new MovieActionClickListener(this);
	RemindFragment.RemindActionListener remindListener = new MovieRemindListener(this);
	View.OnClickListener collectListener = new MovieLoginCheckClickListener(this);
	View.OnClickListener switchListener = new MoviePlayClickListener2(this);
	View.OnClickListener adDetailListener = new AdClickListener(this);
	View.OnClickListener adSkipListener = new VolumeToggleListener(this);
	View.OnClickListener orderListener = new MovieControlCloseListener(this);
	View.OnClickListener rateListener = new MovieEmptyClickListener(this);
	View.OnClickListener episodeListener = new MovieViewClickListener(this);
	CommentPopupWindow.CommentSuccessListener commentListener = new MovieLoadSuccessListener(this);

	IMediaPlayer.OnPreparedListener preparedListener = new MoviePreparedListener(this);
	IMediaPlayer.OnErrorListener errorListener = new MovieErrorListener(this);
	IMediaPlayer.OnCompletionListener completionListener = new AdCompletionListener(this);
	OrientationCallback orientationCallback = new PlayerStateListener(this);
	BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	PlayerCallback fragmentCallback = new VideoAdListener(this);

	/**
	 * One vote option. The same instance sits in voteOptions and voteCounts, so voteCount is
	 * shared by both.
	 */
	class VoteItem {
		public VoteItem(String name, String id) {
			this.name = name;
			this.id = id;
		}
		public long voteCount = 0;
		public String name;
		public String id;
	}

	/**
	 * Steps run in this order so the label always shows a rate that rateList offers. Example:
	 * rateList [hd, sd] with rate "shd" gives "hd", while rateList [hd, sd] with rate "normal"
	 * keeps "normal". An empty or null list disables the button and forces "normal".
	 */
	final void updateRateButton() {
		LogUtils.log(TAG, "setRateButtonText : " + rate);
		if (rateList == null || rateList.size() == 0) {
			rateButton.setClickable(false);
			rateButton.setTextColor(getResources().getColor(R.color.text_disabled));
			rate = "normal";
		}
		else
			rateButton.setClickable(true);
		
		if (rateList != null && rateList.size() > 0) {
			if (!rate.equals("normal") && 
					!rateList.contains(rate)) {
				rate = rateList.get(0);
				LogUtils.log(TAG, "setRateButtonText : " + rate + "  reset unvalid");
			}
		}
		rateButton.setText(QualityNames.getQualityName(rate));
	}

	/**
	 * Portrait goes to fullscreen with orientation 0. Any other mode returns to the portrait
	 * layout.
	 */
	void toggleFullScreen() {
		if (screenMode == Configuration.ORIENTATION_PORTRAIT)
			enterFullscreen(0);
		else
			showPortraitPlayer();
	}

	/**
	 * Stops the main player and hides it. Outside portrait it also opens dialog 3, which
	 * showFragment builds as a RecomendFragment.
	 */
	void stopPlayer() {
		videoPlayer.stopPlayback(0);
		videoPlayer.setVisibility(View.INVISIBLE);
		if (screenMode != Configuration.ORIENTATION_PORTRAIT)
			showFragment(3);
	}

	/**
	 * The panel starts disabled, with the disabled background and a not-started status, until
	 * loadVoteInfo("") returns the real state. The click listener is attached only after that
	 * request has been sent.
	 */
	private void showVoteView() {
		View voteView = LayoutInflater.from(this).inflate(R.layout.header_movie_vote, contentList, false);
		voteButton = voteView.findViewById(R.id.vote_button);
		voteStatusText = (TextView) voteView.findViewById(R.id.vote_status_text);
		voteCountText = (TextView) voteView.findViewById(R.id.vote_count_text);
		voteImage = (ImageView) voteView.findViewById(R.id.vote_image);
		
		View allVoteView = voteView.findViewById(R.id.all_vote_view);

		headerAdapter.addView(voteView);
		
		// When the vote2 setting is on and the tab holds both markers, the all-votes view is
		// hidden and the image is shown in its place.
		if (MobileApplication.useVote2Url) {
			if (videoDetail != null && !TextUtils.isEmpty(videoDetail.tab) && videoDetail.tab.contains("广场舞") && videoDetail.tab.contains("投票视频")) {
				allVoteView.setVisibility(View.GONE);
				voteImage.setVisibility(View.VISIBLE);
			}
		}
		// Drawables from getDrawable share constant state, so setColor here can reach other users
		// of the same resource. loadVoteInfo recolours the same resource.
		GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.vote_button_bg);
		gd.setColor(getResources().getColor(R.color.vote_disabled_bg));
		voteButton.setBackground(gd);
		voteButton.setEnabled(false);
		voteStatusText.setText("投票未开始");
		loadVoteInfo("");

		voteButton.setOnClickListener(new VoteClickListener(this));
	}

	/**
	 * Called from onPause. Items with status 1 are appended to addedItems and paused. Then every
	 * item in removedItems and addedItems is resumed, which includes the items just paused in the
	 * first loop. Finally each item with status -1 gets a fresh download URL. None of this runs
	 * when the manager has no items.
	 */
	private void syncDownloads() {
		if (downloadManager != null && downloadManager.getAllItems() != null && downloadManager.getAllItems().size() > 0) {
			if (addedItems == null)
				addedItems = new ArrayList<DownloadItem>();
			for (DownloadItem item : downloadManager.getAllItems()) {
				if (item.status == 1) {
					addedItems.add(item);
					downloadManager.pauseDownload(item);
				}
			}
			if (removedItems != null && removedItems.size() > 0) {
				for (DownloadItem item : removedItems) {
					downloadManager.resumeDownload(item);
				}
			}
			if (addedItems != null && addedItems.size() > 0) {
				for (DownloadItem item : addedItems) {
					downloadManager.resumeDownload(item);
				}
			}
			for (DownloadItem item : downloadManager.getAllItems()) {
				if (item.status == -1) {
					DownloadStarter.getInstance().refreshDownloadUrl(item);
				}
			}
		}
	}
	
	/**
	 * Reuses the loading fragment already in the holder, or creates a new one.
	 * commitAllowingStateLoss lets this run from a network reply that arrives after the state has
	 * been saved.
	 */
	private void showLoading() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		fragmentContainer.setVisibility(View.VISIBLE);
		playerController.hide();

		PlayLoadingFragment loadingDialog;
		if (fragment != null && fragment instanceof PlayLoadingFragment) {
			loadingDialog = (PlayLoadingFragment) fragment;
		}
		else {
			loadingDialog = new PlayLoadingFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, loadingDialog).commitAllowingStateLoss();
	}

	/**
	 * Acts only when the holder shows the loading fragment and the container is visible. Repeated
	 * calls therefore do nothing once the fragment is gone.
	 */
	final void hideLoading() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		if (fragment != null && fragment instanceof PlayLoadingFragment && fragmentContainer.getVisibility() == View.VISIBLE) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			fragmentContainer.setVisibility(View.INVISIBLE);
			playerController.hide();
		}
	}

	/**
	 * Resets adRepeatCount and rebinds the countdown click. Message 2 is posted after the first
	 * url_times entry only when the current ad has more than one URL.
	 */
	private void startAdCountdown() {
		adRepeatCount = 0;
		adCountdownText.setOnClickListener(new AdSkipClickListener(this));

		if (adList.list.get(adIndex).urls != null && adList.list.get(adIndex).urls.length > 1) {
			uiHandler.sendEmptyMessageDelayed(2, adList.list.get(adIndex).url_times[0]);
		}
	}

	/**
	 * Fills the static HeartBeat fields. For events these are the channel id and the start time;
	 * for videos only vodId is set. eventDetail may still be null for an event, and then only the
	 * type and secondary id change.
	 */
	private void setActionState() {
		if (contentType == 3) {
			HeartBeat.networkType = 3;
			HeartBeat.secondaryId = vodId;
			if (eventDetail != null) {
				HeartBeat.primaryId = eventDetail.chnl_id;
				HeartBeat.tertiaryId = "" + eventDetail.getStart_time();
			}
		}
		else {
			HeartBeat.networkType = 4;
			HeartBeat.primaryId = vodId;
		}
	}

	/**
	 * The header row is added to headerAdapter immediately, so the order of calls is the order of
	 * rows in the list. Types 0, 103 and 104 hide the "more" text. 102 shows an unfold icon, 106
	 * shows a play-all icon with its own click listener, and every other type shows plain "more"
	 * text. hasMoreAttr false hides that text whatever the type.
	 */
	private View createSectionView(String title, int type, boolean hasMoreAttr) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View itemView = inflater.inflate(R.layout.item_movie_menu, contentList, false);
		TextView titleText = (TextView) itemView.findViewById(R.id.main_title);
		titleText.setText(title);
		if (type == 0 || type == 104 || type == 103)
			((TextView) itemView.findViewById(R.id.title_more)).setVisibility(View.GONE);
		else if (type == 102) {
			TextView moreText = (TextView) itemView.findViewById(R.id.title_more);
			moreText.setText(R.string.unfold_more);
			IconFont.applyToTextView(moreText);
		} else if (type == 106) {
			itemView.findViewById(R.id.title_divider).setVisibility(View.INVISIBLE);
			itemView.findViewById(R.id.title_line).setVisibility(View.GONE);
			TextView moreText = (TextView) itemView.findViewById(R.id.title_more);
			moreText.setText(R.string.play_all_icon);
			IconFont.applyToTextView(moreText);
			moreText.setVisibility(View.VISIBLE);
			moreText.setPadding(8,5,5,5);
			moreText.setOnClickListener(new PlayClickListener(this));
		} else {
			((TextView) itemView.findViewById(R.id.title_more)).setText(R.string.more_text);
		}
		if (!hasMoreAttr)
			itemView.findViewById(R.id.title_more).setVisibility(View.GONE);
		itemView.setOnClickListener(new MovieMenuClickListener(this, type));
		headerAdapter.addView(itemView);
		return itemView;
	}

	/**
	 * Stores one pending user action. A later call replaces the earlier one.
	 */
	void setPendingAction(int action, String label) {
		hasPendingAction = true;
		pendingAction = action;
		pendingLabel = label;
	}

	/**
	 * Two reporting formats, chosen by UserActionConfig.extendedFormat. Both send the rate and the
	 * label. The protocol is "hls" when streamStyle is nonzero, and screenMode == 0 is passed as a
	 * flag. The older format reports events with the event start, end and channel, and falls back
	 * to empty strings while eventDetail is null.
	 */
	void postUserAction(int action, String paramValue, int extra) {
		Log.d(TAG, "postUserAction:" + action + " pa:" + paramValue +"  label:" + label);
		if (UserActionConfig.extendedFormat) {
			String protocol = "http";
			if (contentType == 3)
				UserActionReporter.getInstance().reportEventDetail(action, paramValue,
						extra, label, rate, streamStyle != 0 ? "hls" : protocol, screenMode == 0, eventDetail);
			else
				UserActionReporter.getInstance().reportVideoDetail(action, paramValue,
						extra, label, rate, streamStyle != 0 ? "hls" : protocol, screenMode == 0, videoDetail);
		}
		else {
			if (contentType == 3)
				ActionReporter.getInstance(this).reportLookback(vodId, rate,
					label, "" + action, eventDetail == null ? "" : (eventDetail.getStart_time() + ""),
					eventDetail == null ? "" : (eventDetail.getEnd_time() + ""), paramValue, extra + "", eventDetail == null ? "" : eventDetail.chnl_id);
			else
				ActionReporter.getInstance(this).reportDemand(vodId, rate, label, "" + action, paramValue, extra + "");
		}
	}

	/**
	 * The "normal" row is always visible, so itemCount starts at 1 and gains one per rate found in
	 * rateList; a null rateList leaves only "normal". The popup is lifted 30 dp per row above the
	 * anchor and shifted 7 dp left. For example, rateList [shd, hd, sd] gives 4 rows and a 120 dp
	 * lift. MovieDismissPopupRunnable is posted to run 3000 ms later.
	 */
	void showQualityPopup(View anchor) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_quality_select, null, false);
		// The popup width is one eighth of the stored screen height, and its height wraps its
		// content.
		qualityPopup = new PopupWindow(popupView, AppSettings.screenHeight / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
		qualityPopup.setFocusable(true);
		qualityPopup.setOutsideTouchable(true);
		qualityPopup.setBackgroundDrawable(new BitmapDrawable());
		TextView shdText = (TextView) popupView.findViewById(R.id.quality_shd);
		shdText.setOnClickListener(qualityListener);
		TextView hdText = (TextView) popupView.findViewById(R.id.quality_hd);
		hdText.setOnClickListener(qualityListener);
		TextView sdText = (TextView) popupView.findViewById(R.id.quality_sd);
		sdText.setOnClickListener(qualityListener);
		TextView ldText = (TextView) popupView.findViewById(R.id.quality_ld);
		ldText.setOnClickListener(qualityListener);
		TextView normalText = (TextView) popupView.findViewById(R.id.normal);
		normalText.setOnClickListener(qualityListener);
		normalText.setVisibility(View.VISIBLE);
		// 弹窗高度按显示的清晰度个数计算
		int itemCount;
		if (rateList != null) {
			if (rateList.contains("shd")) {
				shdText.setVisibility(View.VISIBLE);
				itemCount = 2;
			} else {
				itemCount = 1;
			}
			if (rateList.contains("hd")) {
				hdText.setVisibility(View.VISIBLE);
				itemCount++;
			}
			if (rateList.contains("sd")) {
				sdText.setVisibility(View.VISIBLE);
				itemCount++;
			}
			if (rateList.contains("ld")) {
				ldText.setVisibility(View.VISIBLE);
				itemCount++;
			}
		} else {
			itemCount = 1;
		}
		// Only the row matching the current rate is marked selected. A rate outside these five
		// keys leaves no row selected.
		if (rate.equals("shd")) {
			shdText.setSelected(true);
		} else if (rate.equals("hd")) {
			hdText.setSelected(true);
		} else if (rate.equals("sd")) {
			sdText.setSelected(true);
		} else if (rate.equals("ld")) {
			ldText.setSelected(true);
		} else if (rate.equals("normal")) {
			normalText.setSelected(true);
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		qualityPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - (int) AppSettings.dpToPx(7.0f),
				location[1] - (int) AppSettings.dpToPx(itemCount * 30.0f));
		anchor.postDelayed(new MovieDismissPopupRunnable(this), 3000);
	}

	/**
	 * A missing first URL is treated as a finished ad, so onAdCompleted moves on to the next ad or
	 * back to the program. The local rate shadows the field: the ad plays at the first rate it
	 * lists, and the program's rate stays as it was. Only the query-free URL is printed, which
	 * keeps the access token out of the log.
	 */
	void playAd(VideoDetail detail, String programId, STATE state) {
		if (detail.getDemand_url() == null || TextUtils.isEmpty(detail.getDemand_url().get(0))) {
			Toast.makeText(VideoView_Movie.this, "广告播放地址不存在", Toast.LENGTH_LONG).show();
			onAdCompleted();
			return;
		}

		String rate = "normal";
		if (detail.getRate_list() != null && detail.getRate_list().size() > 0) {
			rate = detail.getRate_list().get(0);
		}
		Uri.Builder builder = Uri.parse(detail.getDemand_url().get(0)).buildUpon();
		builder.appendQueryParameter("playtype", "demand");
		builder.appendQueryParameter("protocol", "http");
		builder.appendQueryParameter("accesstoken", AppSettings.accessToken);
		builder.appendQueryParameter("programid", programId);
		builder.appendQueryParameter("playtoken", detail.getPlay_token());
		builder.appendQueryParameter("verifycode",""+AppSettings.deviceId);
		if (!rate.equals("normal"))
			builder.appendQueryParameter("rate", rate);
		String adPlayUrl = builder.build().toString();
		System.out.println("adPlayUrl:  " + Uri.parse(adPlayUrl).buildUpon().clearQuery().build());
		hideLoading();
		startAdCountdown();

		if (adPlayer.getVisibility() != View.VISIBLE)
			adPlayer.setVisibility(View.VISIBLE);
		adPlayer.setVideoURI(Uri.parse(adPlayUrl), 3);
		// playState changes only here for ads, after the URI is set, so onAdCompleted sees the
		// group of the ad that is now playing.
		if (playState != state)
			playState = state;
		setActionState();
	}

	/**
	 * Fetches the ad's video info without cache. The reply listener keeps the ad group and id so
	 * it can call playAd with them.
	 */
	void requestAdInfo(STATE state, String adId) {
		String url = AppSettings.slaveUrl + "media/video/get_info?accesstoken=" + AppSettings.accessToken
				+ "&videoid=" + adId + "&verifycode=" + AppSettings.deviceId;
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new AdDetailResponseListener(this, state, adId));
	}

	/**
	 * An empty URL returns without playing. clearQuery drops whatever the server put in the URL,
	 * and then the full parameter set is appended. Example: rate "hd" with rateList [hd, sd] adds
	 * rate=hd, while rate "normal" adds nothing. rateList must be non-null when rate is not
	 * "normal".
	 */
	void playDemand(String url, String token) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.clearQuery();
		builder.appendQueryParameter("playtype", "demand");
		builder.appendQueryParameter("protocol", streamStyle == 0 ? "http" : "hls");
		builder.appendQueryParameter("accesstoken", AppSettings.accessToken);
		builder.appendQueryParameter("programid", vodId);
		builder.appendQueryParameter("playtoken", token);
		builder.appendQueryParameter("verifycode", "" + AppSettings.deviceId);
		if (!rate.equals("normal") && rateList.contains(rate)) {
			builder.appendQueryParameter("rate", rate);
		}
		playUrl = builder.build().toString();
		System.out.println("playurl:  " + Uri.parse(playUrl).buildUpon().clearQuery().build());
		playWithNetworkCheck(playUrl);
	}

	/**
	 * dialog.show() runs before setContentView, so the custom layout replaces the one AlertDialog
	 * installs when it is shown. refreshVoteCounts then sends one vote request per option to fill
	 * the counts. The confirm listener receives optionId and the dialog, and cancel receives only
	 * the dialog.
	 */
	final void showVoteDialog(String title, String message, int position, int count, String optionId) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_option_list);
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new VoteDialogDismissListener(this));
		ListView optionList = (ListView) window.findViewById(R.id.content_list);
		if (voteOptions == null || voteOptions.size() <= 0) {
			voteOptions.add(new VoteItem("最美舞姿", "zmwz"));
			voteOptions.add(new VoteItem("最美服装", "zmfs"));
			voteOptions.add(new VoteItem("最美舞者", "zmdancer"));
			voteOptions.add(new VoteItem("最感人故事", "zgrgs"));
		}
		selectedVoteId = "";
		optionList.setAdapter(voteAdapter = new VoteOptionAdapter(voteOptions));
		refreshVoteCounts();
		TextView cancelText = (TextView) window.findViewById(R.id.cancel_text);
		TextView confirmText = (TextView) window.findViewById(R.id.confirm_button);
		cancelText.setOnClickListener(new VoteDialogCancelListener(this, dialog));
		confirmText.setOnClickListener(new VoteConfirmClickListener(this, dialog, optionId));
	}

	/**
	 * A bottom-aligned wheel for picking the download quality. The prompt text goes on the view
	 * with id wheel_cancel, and the confirm listener reads the choice from wheelView.
	 */
	void showRateWheelDialog(List<String> items, int selection) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_wheel_select);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView confirmText = (TextView) window.findViewById(R.id.wheel_confirm);
		TextView dialogTitle = (TextView) window.findViewById(R.id.wheel_cancel);
		confirmText.setTextColor(getResources().getColor(AppSettings.themeColor));
		dialogTitle.setText("请选择缓存清晰度");
		WheelView wheelView = (WheelView) window.findViewById(R.id.wheel_view_select);
		wheelView.setItems(items);
		wheelView.setSeletion(selection);
		confirmText.setOnClickListener(new WheelConfirmClickListener(this, dialog, wheelView));
	}

	/**
	 * An ad still on screen is stopped first, so the detail reply never lands while adPlayer runs.
	 * withLoading and resume are passed on to the reply listener. onAdCompleted passes resume true
	 * to continue from the saved point.
	 */
	void requestVideoInfo(boolean withLoading, boolean resume) {
		if (playState != STATE.movie) {
			stopAdPlayback();
		}
		if (withLoading) {
			showLoading();
		}
		String url = AppSettings.slaveUrl + "media/video/get_info?accesstoken=" + AppSettings.accessToken
				+ "&videoid=" + vodId + "&verifycode=" + AppSettings.deviceId;
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new MovieDetailResponseListener2(this, withLoading, resume));
	}

	/**
	 * True only for action value 4 with one to three pointers. Every other case returns false.
	 */
	private boolean isSwipeGesture(int action, int pointerCount) {
		if (pointerCount < 4 && pointerCount > 0) {
			if (action == 4)
				return true;
		}
		return false;
	}

	/**
	 * eventDetail must be set, because its start and end seconds are formatted into the starttime
	 * and endtime parameters. The rest of the URL is built as in playDemand, with playtype
	 * "lookback".
	 */
	void playLookback(String url, String token) {
		playUrl = url;
		long startTime = eventDetail.getStart_time();
		long endTime = eventDetail.getEnd_time();
		Uri.Builder builder = Uri.parse(playUrl).buildUpon();
		builder.clearQuery();
		builder.appendQueryParameter("playtype", "lookback");
		builder.appendQueryParameter("protocol", streamStyle == 0 ? "http" : "hls");
		builder.appendQueryParameter("starttime", TimeUtils.formatDateTime(startTime));
		builder.appendQueryParameter("endtime", TimeUtils.formatDateTime(endTime));
		builder.appendQueryParameter("accesstoken", AppSettings.accessToken);
		builder.appendQueryParameter("programid", vodId);
		builder.appendQueryParameter("playtoken", token);
		builder.appendQueryParameter("verifycode", "" + AppSettings.deviceId);
		if (!rate.equals("normal") && rateList.contains(rate)) {
			builder.appendQueryParameter("rate", rate);
		}
		playUrl = builder.build().toString();
		System.out.println("BACKTV,playurl: " + Uri.parse(playUrl).buildUpon().clearQuery().build());
		playWithNetworkCheck(playUrl);
	}

	/**
	 * A plain reload that does not resume from a saved position.
	 */
	void reloadVideo(boolean withLoading) {
		requestVideoInfo(withLoading, false);
	}

	/**
	 * The event version of requestVideoInfo. It uses eventid and its own reply listener, with the
	 * same ad-stop and loading steps.
	 */
	void requestEventInfo(boolean withLoading, boolean resume) {
		if (playState != STATE.movie) {
			stopAdPlayback();
		}
		if (withLoading) {
			showLoading();
		}
		String url = AppSettings.slaveUrl + "media/event/get_info?accesstoken=" + AppSettings.accessToken
				+ "&eventid=" + vodId + "&verifycode=" + AppSettings.deviceId;
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new MovieDetailResponseListener(this, withLoading, resume));
	}

	void requestEvent(boolean withLoading) {
		requestEventInfo(withLoading, false);
	}

	/**
	 * Type 3 becomes 1 when loginState is zero or less. A RemindFragment already in the holder is
	 * reused with its type updated. playWithNetworkCheck passes 2 and 4, and doPause passes 4.
	 */
	void showRemindFragment(int type) {
		if (type == 3 && AppSettings.loginState <= 0) {
			type = 1;
		}
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
		fragmentContainer.setVisibility(View.VISIBLE);
		RemindFragment remindFragment = null;
		if (!(fragment instanceof RemindFragment))
			remindFragment = RemindFragment.newInstance(type);
		else {
			remindFragment = (RemindFragment) fragment;
			remindFragment.setType(type);
		}
		remindFragment.setListener(remindListener);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, remindFragment).commitAllowingStateLoss();
	}

	/**
	 * Builds the action row. The favorite label and colour follow isFavorite, and subscribe and
	 * comment start hidden. For events, the name gets the display index appended when event_idx
	 * has eight or more characters. The same text is written to the top bar title and to the
	 * header.
	 */
	private void showDetailHeader(boolean needVote) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.header_movie_actions, contentList, false);

		favoriteButton = (TextView) view.findViewById(R.id.movie_favorite_button);
		IconFont.applyToTextView(favoriteButton);
		favoriteButton.setOnClickListener(actionListener);
		subscribeButton = (TextView) view.findViewById(R.id.subscribe_button);
		IconFont.applyToTextView(subscribeButton);
		subscribeButton.setVisibility(View.GONE);
		subscribeButton.setOnClickListener(actionListener);
		reportButton = (TextView) view.findViewById(R.id.report_button);
		IconFont.applyToTextView(reportButton);
		reportButton.setOnClickListener(actionListener);
		commentButton = (TextView) view.findViewById(R.id.comment_button);
		IconFont.applyToTextView(commentButton);
		commentButton.setVisibility(View.GONE);
		commentButton.setOnClickListener(actionListener);

		if (isFavorite) {
			favoriteButton.setText(getResources().getString(R.string.favorite_done));
			favoriteButton.setTextColor(getResources().getColor(AppSettings.themeColor));
		} else {
			favoriteButton.setText(getResources().getString(R.string.favorite_add));
			favoriteButton.setTextColor(Color.parseColor("#323232"));
		}

		if (contentType == 3) {
			if (eventDetail.getEvent_idx().length() >= 8) {
				titleText.setText(eventDetail.getEvent_name() + "  " + eventDetail.getPlayShowEvent_idx());
				TextView showDetailText = (TextView) view.findViewById(R.id.show_detail_text);
				showDetailText.setText(eventDetail.getEvent_name() + "  " + eventDetail.getPlayShowEvent_idx() );
			} else {
				titleText.setText(eventDetail.getEvent_name());
				TextView showDetailText = (TextView) view.findViewById(R.id.show_detail_text);
				showDetailText.setText( eventDetail.getEvent_name() );
			}
		}
		else {
			titleText.setText(videoDetail.getVideo_name());
			TextView showDetailText = (TextView) view.findViewById(R.id.show_detail_text);
			showDetailText.setText( videoDetail.getVideo_name() );
		}
		headerAdapter.addView(view);
	}

	void setCollectEnabled(boolean enabled) {
		collectButton.setClickable(enabled);
		collectButton.setTextColor(Color.parseColor(enabled ? "#FFFFFF" : "#666666"));
	}

	/**
	 * Both favorite controls are disabled before the request goes out. Events are favorited by
	 * series id and videos by vodId. ForceUpdate makes the call skip any cached reply.
	 */
	final void toggleFavorite() {
		favoriteButton.setEnabled(false);
		followButton.setEnabled(false);
		String action = isFavorite ? "favorite/cancel?accesstoken=" : "favorite/set?accesstoken=";
		String id = contentType == 3 ? eventDetail.getSeries_id() : vodId;
		String url = AppSettings.slaveUrl + action + AppSettings.accessToken + "&id=" + id;
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, null, new CollectResponseListener(this));
	}

	/**
	 * Removes messages 0 and 2, so no ad timer fires after the ad is gone. The main player is made
	 * visible again before the ad player stops.
	 */
	final void stopAdPlayback() {
		adCountdownText.setText("");
		if (adContainer.getVisibility() == View.VISIBLE)
			adContainer.setVisibility(View.GONE);
		if (videoPlayer.getVisibility() != View.VISIBLE)
			videoPlayer.setVisibility(View.VISIBLE);
		adPlayer.stopPlayback(0);
		if (adPlayer.getVisibility() != View.GONE)
			adPlayer.setVisibility(View.GONE);
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(2);
	}

	/**
	 * Saves the position in whole seconds into offTime. The completion listener is cleared so the
	 * pause cannot run the next-item logic, and then remind screen 4 is shown.
	 */
	final void doPause() {
		isResumed = false;
		long breakPoint = videoPlayer.getCurrentPosition() / 1000;
		System.out.println("doPause,breakPoint:" + breakPoint);
		offTime = breakPoint;
		videoPlayer.setOnCompletionListener(null);
		showRemindFragment(4);
	}

	/**
	 * A move from one connected network type to another breaks the stream, so playback restarts.
	 */
	boolean shouldResumeOnNetType(int type, int lastType) {
		// Example: lastType 1 and type 4 gives true. lastType 0 always gives false, and the same
		// type twice gives false.
		return lastType != 0 && type != lastType;
	}

	/**
	 * One page of up to 500 comments, newest first by asc=0. The call uses the application
	 * instance rather than this activity as context.
	 */
	final void loadCommentHistory(final String contentId) {
		String url = AppSettings.slaveUrl + "score/get_history_comment?" +
				"accesstoken=" + AppSettings.accessToken +
				"&id=" + contentId +
				"&deleteflag=2" +
				"&pageidx=" + 1 +
				"&pagenum=500&asc=0";
		JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null, new CommentTreeResponseListener(this));
	}

	/**
	 * Hides the overlay and reapplies the layout for the current orientation. It then reloads the
	 * program info without the loading screen.
	 */
	final void resetPlayerView() {
		fragmentContainer.setVisibility(View.INVISIBLE);
		if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
			showPortraitPlayer();
		}
		else {
			enterFullscreen(0);
		}
		if (contentType == 3)
			requestEvent(false);
		else
			reloadVideo(false);
	}

	/**
	 * typeId is "1" when the tab holds both markers. With only the vote marker, voteType becomes
	 * "ZHZQ" and typeId comes from activityType when present; otherwise typeId stays "". The
	 * themed background drawable is passed to the reply listener for it to use.
	 */
	final void loadVoteInfo(String selVoteId) {
		GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.vote_button_bg);
		gd.setColor(getResources().getColor(AppSettings.themeColor));
		String typeId = "";
		if (videoDetail != null && !TextUtils.isEmpty(videoDetail.tab) && videoDetail.tab.contains("广场舞") && videoDetail.tab.contains("投票视频")) {
			typeId = "1";
		}
		else if (videoDetail != null && !TextUtils.isEmpty(videoDetail.tab) && videoDetail.tab.contains("投票视频")) {
			voteType = "ZHZQ";
			if (activityType != null) {
				typeId = "" + activityType.id;
			}
		}

		VoteApi.getInstance().getVoteDataByVideo(voteType, vodId, selVoteId, typeId, new VoteInfoResponseListener(this, gd, selVoteId));
	}

	/**
	 * The shared ServiceHelper is configured right before the async call. Its serializer and root
	 * URL must be set before callServiceAsync, because every caller sets them on the same
	 * instance.
	 */
	final void loadAdList2() {
		String url = AppSettings.slaveUrl + "ad/get_list?";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("programid", vodId);
		params.put("project", "2");
		Log.i(TAG, "getAdListByProgramId-programid:" + vodId);

		ServiceHelper helper = ServiceHelper.getHelper();
		helper.setSerializerType(ServiceHelper.SerializerType.JSON);
		helper.setRootUrl(url);
		helper.callServiceAsync(this, params, AdListResp.class, new AdListCallback2(this));
	}

	/**
	 * One loadVoteInfo request per option, each carrying that option's id.
	 */
	private void refreshVoteCounts() {
		if (voteOptions != null && voteOptions.size() > 0) {
			for (VoteItem item : voteOptions) {
				loadVoteInfo(item.id);
			}
		}
	}
	
	/**
	 * The loading screen appears first. With vodId set, the video is fetched directly. Otherwise
	 * seriesInfo must be non-null, and the entry at episodeIndex supplies the id. An empty series
	 * shows a toast and leaves the loading screen up.
	 */
	final void loadSeriesVideo() {
		showLoading();
		if (!TextUtils.isEmpty(vodId)) {
			reloadVideo(true);
			return;
		}
		List<SeriesInfoListItem> videos = seriesInfo.getVideo_list();
		if (videos == null || videos.size() <= 0) {
			Toast.makeText(this, "电影剧集未发现该电影", Toast.LENGTH_SHORT).show();
			return;
		}
		vodId = videos.get(episodeIndex).getVideo_id();
		reloadVideo(true);
	}
	
	/**
	 * An empty seriesId shows a toast, but the request is still sent. All episodes come back in
	 * one page of up to 500.
	 */
	final void loadSeriesInfo() {
		showLoading();
		if (TextUtils.isEmpty(seriesId)) {			
			Toast.makeText(this, "获取电影剧集失败", Toast.LENGTH_SHORT).show();
		}
		String url = AppSettings.slaveUrl + 
		"media/series/get_info";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("seriesid",seriesId );
		params.put("pageidx", "1");
		// 直接暴力拉完所有剧集
		params.put("pagenum", "500");
		params.put("postersize", "246x138" );
		params.put("deviceid", "" + AppSettings.deviceId);
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new SeriesInfoResponseListener(this));
	}

	/**
	 * Requests one fixed ad slot. The label is sent only when it is not empty, and the reply goes
	 * to AdListCallback.
	 */
	private void loadAdSlots() {
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("adslotid", "3022");
		if (!TextUtils.isEmpty(label))
			params.put("label", label);
		params.put("project", "2");
		
		ServiceHelper helper = ServiceHelper.getHelper();
		helper.setRootUrl(AppSettings.slaveUrl + "ad/get_list?");
		helper.setSerializerType(ServiceHelper.SerializerType.JSON);
		helper.callServiceAsync(this, params, AdListResp.class, new AdListCallback(this));
	}

	/**
	 * The event version of loadSeriesVideo. It does not show the loading screen itself, because
	 * requestEvent(true) does.
	 */
	final void loadEventVideo() {
		if (!TextUtils.isEmpty(vodId)) {
			requestEvent(true);
			return;
		}
		List<SeriesInfoListItem> videos = seriesInfo.getVideo_list();
		if (videos == null || videos.size() <= 0) {
			Toast.makeText(this, "电影剧集未发现该电影", Toast.LENGTH_SHORT).show();
			return;
		}
		vodId = videos.get(episodeIndex).getVideo_id();
		requestEvent(true);
	}
	
	/**
	 * The same series request as loadSeriesInfo, with its reply routed to SeriesResponseListener.
	 */
	final void loadEventSeries() {
		showLoading();
		if (TextUtils.isEmpty(seriesId)) {			
			Toast.makeText(this, "获取电影剧集失败", Toast.LENGTH_SHORT).show();
		}
		String url = AppSettings.slaveUrl + 
		"media/series/get_info";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("seriesid",seriesId );
		params.put("pageidx", "1");
		// 直接暴力拉完所有剧集
		params.put("pagenum", "500");
		params.put("postersize", "246x138" );
		params.put("deviceid", "" + AppSettings.deviceId);
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new SeriesResponseListener(this));
	}

	/**
	 * Rebinds the ad player's listeners before the next ad URI is set, and titles the ad like the
	 * header does. It hides the main player and shows the ad views. The loading screen stays up
	 * until playAd calls hideLoading.
	 */
	final void showAdPlayer() {
		if (adPlayer != null)
			adPlayer.stopPlayback(0);
		adPlayer.setOnPreparedListener(new VideoPreparedListener2(this));
		adPlayer.setOnErrorListener(new AdErrorListener(this));
		
		TextView adTitle = (TextView) findViewById(R.id.ad_title);
		if (contentType == 3) {
			if (eventDetail.getEvent_idx().length() >= 8)
				adTitle.setText(eventDetail.getEvent_name() + "  " + eventDetail.getPlayShowEvent_idx());
			else
				adTitle.setText(eventDetail.getEvent_name());
		} else
			adTitle.setText(videoDetail.getVideo_name());
		
		if (videoPlayer.getVisibility() == View.VISIBLE)
			videoPlayer.setVisibility(View.INVISIBLE);
		
		if (adContainer.getVisibility() != View.VISIBLE)
			adContainer.setVisibility(View.VISIBLE);
		
		if (adPlayer.getVisibility() != View.VISIBLE)
			adPlayer.setVisibility(View.VISIBLE);

		showLoading();
	}

	final void refreshViews() {
		setupViews();
	}

	/**
	 * A new AdapterHost is built on every call and set on the list at the end, so a refresh
	 * replaces all earlier rows instead of adding to them. Row order: action header, vote panel
	 * (videos with a vote tab), info or onEmptyTrigger, episodes, then recommendations.
	 */
	private void setupViews() {
		loadingGif.setHide();
		headerAdapter = new AdapterHost();
		if (contentType != 3) {
			if(videoDetail!=null){
				System.out.println("mvideo.tab: "+videoDetail.tab);
				if (!TextUtils.isEmpty(videoDetail.tab) && videoDetail.tab.contains("投票视频") && !isSimpleMode) {
					showDetailHeader(true);	
					showVoteView();
				}
				else if(!isSimpleMode) {
					showDetailHeader(false);	
				}
			}else if (!isSimpleMode) {
				showDetailHeader(false);	
			}
		}else if (!isSimpleMode) {
			showDetailHeader(false);	
		}
		if (!isSimpleMode) {
			if (contentType == 3) {
				onEmptyTrigger(vodId);
			}
			else {
				showDetailInfo(vodId);
			}
		}

		// Runs in simple mode too, so the episode section is the one block both modes share.
		setupEpisodeList();
		if (!isSimpleMode) {
			createSectionView("推荐",103, false);		
			recommendAdapter = new RecommendAdapter(this, new ArrayList<RecommendInfo>());
			headerAdapter.addAdapter(recommendAdapter);
			loadRecommend(vodId);
		}
		contentList.setAdapter(headerAdapter);
	}
	
	/**
	 * Must run after setContentView, because every lookup reads the inflated layout. Ad slots are
	 * requested before adContainer is looked up, which works because the reply arrives later. The
	 * controller gets mode 3 for events and 2 otherwise. The thumbnail view gets "1" or "0" the
	 * same way.
	 */
	private void findViews() {
		topBar =  findViewById(R.id.top_bar_view);
		backButton = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_text_top);
		fragmentContainer = findViewById(R.id.fragment_holder);
		fragmentContainer.setVisibility(View.INVISIBLE);
		orientationHelper = new NewsActionPanel(this);
		loadingGif = (GifView) findViewById(R.id.loading_gif);

		collectButton = (TextView) findViewById(R.id.collect_button);
		IconFont.applyToTextView(collectButton);
		collectButton.setOnClickListener(collectListener);
		collectButton.setVisibility(View.GONE);

		pictureModeButton = (TextView) findViewById(R.id.picture_mode_button);
		pictureModeButton.setOnClickListener(episodeListener);
		trailerButton = (TextView) findViewById(R.id.trailer_button);
		rateButton = (TextView) findViewById(R.id.rate_button);
		rateButton.setText("原画");
		rateButton.setOnClickListener(actionListener);
		episodeButton = (TextView) findViewById(R.id.episode_button);
		IconFont.applyToTextView(episodeButton);
		episodeButton.setOnClickListener(switchListener);
		seriesButton = (TextView) findViewById(R.id.series_button);
		IconFont.applyToTextView(seriesButton);
		seriesButton.setOnClickListener(orderListener);
		orderButton = (TextView) findViewById(R.id.order_button);
		IconFont.applyToTextView(orderButton);
		orderButton.setOnClickListener(rateListener);
		bottomBar = findViewById(R.id.bottom_bar_view);
		playerArea = findViewById(R.id.player_area);

		followButton = (TextView) findViewById(R.id.follow_button);
		followButton.setOnClickListener(actionListener);
		IconFont.applyToTextView(followButton);
		downloadButton = (TextView) findViewById(R.id.movie_cache_button);
		IconFont.applyToTextView(downloadButton);
		downloadButton.setVisibility(View.GONE);
		downloadButton.setOnClickListener(actionListener);
		shareButton = (TextView) findViewById(R.id.movie_share_button);
		shareButton.setOnClickListener(actionListener);
		IconFont.applyToTextView(shareButton);
		lockButton = (TextView) findViewById(R.id.lock_button_top);
		IconFont.applyToTextView(lockButton);
		lockButton.setVisibility(View.GONE);
		moreButton = (TextView) findViewById(R.id.more_button_top);
		IconFont.applyToTextView(moreButton);
		moreButton.setOnClickListener(switchListener);

		mediaHelper = new ScreenshotAnimator(this);
		contentList = (HFreeListView) findViewById(R.id.content_list);
		moreView = findViewById(R.id.more_view_panel);
		initMoreButton();
		
		videoPlayer = (VideoSurface) findViewById(R.id.video_player);
		adPlayer = (VideoSurface) findViewById(R.id.ad_player);
		adPlayer.setDrawingCacheEnabled(false);
		adCover = (ImageView) findViewById(R.id.ad_cover);
		adImageSwitcher = (AdImageSwitcher) findViewById(R.id.ad_image_switcher);
		adBadge = (ImageView) findViewById(R.id.ad_badge);
		adCornerImage = (ImageView) findViewById(R.id.ad_close);
		if (MobileApplication.adEnabled) {
			loadAdSlots();
		}
		adContainer = findViewById(R.id.ad_container);
		adCountdownText = (TextView) findViewById(R.id.ad_countdown_text);
		adSwitchButton = (TextView) findViewById(R.id.ad_switch_button);
		IconFont.applyToTextView(adSwitchButton);
		adDetailButton = (TextView) findViewById(R.id.ad_detail_button);
		adDetailButton.setOnClickListener(adDetailListener);
		skipAdButton = (TextView) findViewById(R.id.skip_ad_button);
		IconFont.applyToTextView(skipAdButton);
		skipAdButton.setOnClickListener(adSkipListener);
		skipAdButton.setTag("0");
		remindText = (TextView) findViewById(R.id.remind_text);
		exitFullscreenButton = (TextView)findViewById(R.id.exit_fullscreen_button);
		IconFont.applyToTextView(exitFullscreenButton);
		exitFullscreenButton.setOnClickListener(new MovieBackClickListener(this));

		adSwitchButton.setOnClickListener(switchListener);
		adCountdownText.setOnClickListener(new MovieAdSkipClickListener(this));

		videoPlayer.setMediaController(playerController = new VideoController(this, findViewById(R.id.media_controller), contentType == 3 ? 3 : 2));
		playerController.setLockButton((Button)findViewById(R.id.lock_screen_button));
		playerController.setLoadingView(findViewById(R.id.loading_view));
		playerController.setGestureViews((TextView)findViewById(R.id.gesture_hint_left), (TextView)findViewById(R.id.gesture_hint_right));
		playerController.setPlayerCallback(fragmentCallback);
		playerController.setListener(markInfoView = new SeekThumbnailView((ImageView)findViewById(R.id.thumbnail_image), (TextView)findViewById(R.id.thumbnail_time), null, contentType == 3 ? "1" : "0"));
	}

	/**
	 * Only a negative loginState counts here, while showRemindFragment treats zero as logged out
	 * as well.
	 */
	final boolean isNoLogin() {
		Log.i(TAG, " isNoLogin:  " + AppSettings.loginState);
		return AppSettings.loginState < 0;
	}

	/**
	 * Example with insert_time ["0","0","300","-1"]: when ad 0 ends, the next entry is "0", so
	 * adIndex becomes 1 and that ad is requested. When ad 1 ends, the next is "300", so ads stop
	 * and the program info is requested with resume true. A finished middle group also resumes,
	 * while a finished "-1" group goes to playNextOrRecommend.
	 */
	final void onAdCompleted() {
		String id;
		System.out.println("adplayer,onCompletion:" + playState);
		if (playState == STATE.ad_before) {
			if (adIndex < adList.list.size() - 1 && adList.list.get(adIndex + 1).insert_time.equals("0")) {
				id =adList.list.get(++adIndex).adid;
				requestAdInfo(STATE.ad_before, id);
			}
			else {
				stopAdPlayback();
				if (contentType == 3) {
					requestEventInfo(false, true);
				}
				else {
					requestVideoInfo(false, true);
				}
			}
		}
		else if (playState == STATE.ad_after) {
			if (adIndex < adList.list.size() - 1 && adList.list.get(adIndex + 1).insert_time.equals("-1")) {
				id =adList.list.get(++adIndex).adid;
				requestAdInfo(STATE.ad_after, id);
			}
			else {
				stopAdPlayback();
				playNextOrRecommend();
			}
		}
		else if (playState == STATE.ad_middle) {
			// A middle group is the run of adjacent entries that share this ad's insert_time.
			String time = adList.list.get(adIndex).insert_time;
			if (adIndex < adList.list.size() - 1 && adList.list.get(adIndex + 1).insert_time.equals(time)) {
				id =adList.list.get(++adIndex).adid;
				requestAdInfo(STATE.ad_middle, id);
			}
			else {
				stopAdPlayback();
				//广告结束后，返回上次播放到的时间
				if (contentType == 3) {
					requestEventInfo(false, true);
				}
				else {
					requestVideoInfo(false, true);
				}
			}
		}
	}

	/**
	 * Called from onResume. Both lists are rebuilt each time, so syncDownloads sees only this
	 * resume's items. Sorting happens only when the manager holds more than two items: status 1
	 * goes to removedItems and status 0 to addedItems, and each of those items is paused.
	 */
	private void classifyDownloads() {
		removedItems = new ArrayList<DownloadItem>();
		addedItems = new ArrayList<DownloadItem>();
		if (downloadManager != null && downloadManager.getAllItems() != null && downloadManager.getAllItems().size() > 2) {
			for (DownloadItem item : downloadManager.getAllItems()) {
				if (item.status == 1) {
					removedItems.add(item);
					downloadManager.pauseDownload(item);
				} else if (item.status == 0) {
					addedItems.add(item);
					downloadManager.pauseDownload(item);
				}
			}
		}
	}

	/**
	 * Exit and action 19 are reported for the old program before vodId changes. The loop finds the
	 * current index, and the last entry wraps to -1, so the next pick is index 0. Example: five
	 * entries, current at 4, plays entry 0. The pending action label is "27".
	 */
	private void playNextVideo() {
		reportExit();
		postUserAction(19, null, 7);
		List<SeriesInfoListItem> vList = this.seriesInfo.getVideo_list();
		int currentIndex = 0;
		while (currentIndex < vList.size() && !vList.get(currentIndex).getVideo_id().equals(vodId)) {
			currentIndex++;
		}
		if (currentIndex == vList.size()-1)
			currentIndex = -1;
		vodId = vList.get(currentIndex + 1).getVideo_id();
		playUrl = null;
		
		if (contentType == 3) {
			requestEvent(true);
		}
		else {
			reloadVideo(true);
		}

		setPendingAction(1, "27");
	}

	/**
	 * Reports entry with vodId. The exit report uses programId.
	 */
	final void reportEnter() {
		System.out.println("~~~~~setEnter~~~~~");
		String url = AppSettings.slaveUrl + 
				"homed/program/enter?accesstoken=" + AppSettings.accessToken +
				"&programid=" + vodId;
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new EnterResponseListener(this));
	}

	/**
	 * Returns early while programId is empty, so no exit is sent until one is set.
	 */
	final void reportExit() {
		System.out.println("~~~~~setExit~~~~~");
		if (TextUtils.isEmpty(programId)) {
			return;
		}
		String url = AppSettings.slaveUrl + 
				"homed/program/exit?accesstoken=" + AppSettings.accessToken +
				"&programid=" + programId;
		
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new ExitResponseListener(this));
	}

	/**
	 * Returns an empty list until the matching detail is loaded. Frames are taken at (i+5) percent
	 * of the duration, cut to whole seconds. Example: a 3000 s video with num 8 gives 150, 180 …
	 * 360 appended to the iframe base plus ".jpg". Event URLs use absolute start-based seconds and
	 * also insert a date folder formatted from those seconds times 1000.
	 */
	List<String> buildThumbnailUrls(int num) {
		if ((contentType == 3 && eventDetail == null) || 
				(contentType != 3 && videoDetail == null)) {
			return new ArrayList<String>();
		}
		
		List<String> urls = new ArrayList<String>();
		
		if (contentType == 3) {
			Double duration = (eventDetail.getEnd_time() - eventDetail.getStart_time()) * 1.0;
			Double offset = duration / 100.0d;
			String url_base = eventDetail.getIframe_url();
			for (int i=0; i<num; i++) {
				Double ts = eventDetail.getStart_time() + (i+5) * offset;
				ts = (double) ts.longValue();
				urls.add(url_base + SeekThumbnailView.DATE_FORMAT.format(new Date(ts.longValue() * 1000)) + "/" + ts.longValue() + ".jpg");
			}
		}
		else {
			Double duration = videoDetail.getDuration() * 1.0;
			Double offset = duration / 100;
			String url_base = videoDetail.getIframe_url();
			for (int i=0; i<num; i++) {
				Double ts = (i+5) * offset;
				ts = (double) ts.longValue();
				urls.add(url_base + ts.longValue() + ".jpg");
			}
		}
		
		if (urls.size() > 0)
			return urls;
		else
			return new ArrayList<String>();
	}

	/**
	 * Each row is measured with an unspecified spec and the heights are added up, plus one divider
	 * between each pair. Example: three 60 px rows with 1 px dividers give 182. This lets a list
	 * nested in the scrolling header show every row.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Returns with nothing added when there is one video or none. Short series_idx values on the
	 * first and last entries give a numbered grid. Up to ten episodes share one five-column grid,
	 * and larger series get a pager of ten per page. Longer idx values get a plain list instead.
	 */
	void setupEpisodeList() {
		if (this.seriesInfo == null || seriesInfo.getVideo_list() == null || seriesInfo.getVideo_list().size() <= 1)
			return;
		
		this.seriesList = seriesInfo.getVideo_list();
		
		if (seriesList.get(0).getSeries_idx().length() < 8 && seriesList.get(seriesList.size()-1).getSeries_idx().length() < 8) {
			createSectionView("剧集", 104, false);
			if (seriesInfo.getSeries_num() <= 10) {
				seriesAdapter = new EpisodeListAdapter(this, seriesList);
				headerAdapter.addAdapter(seriesAdapter);
				return;
			}
			// A panel tagged with the same seriesId is reused, and only its page is moved to the
			// current episode. Example: idx 20 gives 20/10-1 = 1, and idx 23 gives 23/10 = 2. The
			// adapter stored for that page is then refreshed.
			if (episodePanel != null && !TextUtils.isEmpty((CharSequence) episodePanel.getTag()) && episodePanel.getTag().equals(seriesId)) {
				if (episodePagerAdapter != null && episodePager != null) {
					int currentPage = episodePager.getCurrentItem();
					int selPage = currentPage;
					if (this.eventDetail != null && this.eventDetail.getSeries_id() != null && 
							this.eventDetail.getSeries_id().equals(seriesId) &&
							!TextUtils.isEmpty(this.eventDetail.getEvent_idx()) &&
							TextUtils.isDigitsOnly(this.eventDetail.getEvent_idx()) &&
							this.eventDetail.getEvent_idx().length() < 4) {
						if (Integer.parseInt(this.eventDetail.getEvent_idx()) % 10 == 0)
							selPage = (Integer.parseInt(this.eventDetail.getEvent_idx()) / 10) - 1;
						else
							selPage = Integer.parseInt(this.eventDetail.getEvent_idx()) / 10;
					}
					if (this.videoDetail != null && this.videoDetail.getSeries_id() != null && 
							this.videoDetail.getSeries_id().equals(seriesId) &&
							!TextUtils.isEmpty(this.videoDetail.getVideo_idx()) &&
							TextUtils.isDigitsOnly(this.videoDetail.getVideo_idx()) &&
							this.videoDetail.getVideo_idx().length() < 4) {
						if (Integer.parseInt(this.videoDetail.getVideo_idx()) % 10 == 0)
							selPage = (Integer.parseInt(this.videoDetail.getVideo_idx()) / 10) - 1;
						else
							selPage = Integer.parseInt(this.videoDetail.getVideo_idx()) / 10;
					}
					if (selPage != currentPage) {
						if (selPage >= 0) {
							episodePager.setCurrentItem(selPage);
							currentPage = selPage;
						}
					}
					if (episodePagerAdapter.pageAdapters != null && episodePagerAdapter.pageAdapters.get(currentPage + "") != null) {
						episodePagerAdapter.pageAdapters.get(currentPage + "").notifyDataSetChanged();
					}
				}
			}
			else {
				episodePanel = LayoutInflater.from(this).inflate(R.layout.panel_episode_pager, contentList, false);
				episodePager = (ViewPager) episodePanel.findViewById(R.id.episode_pager);
				episodeIndicator = (UnderLinePageIndicator) episodePanel.findViewById(R.id.pager_indicator);
				maxSeriesIdx = Integer.parseInt(seriesList.get(seriesList.size() - 1).getSeries_idx());
				episodePagerAdapter = new EpisodePagerAdapter(seriesList, maxSeriesIdx);
				episodePager.setAdapter(episodePagerAdapter);
				episodeIndicator.setViewPager(episodePager);
				// A new pager opens at page (idx-1)/10, with idx 0 kept as 0. Example: idx 20
				// gives index 19 and page 1; idx 11 gives page 1.
				int index = 0;
				if (contentType == 3) {
					if (Integer.parseInt(eventDetail.getEvent_idx()) != 0)
						index = Integer.parseInt(eventDetail.getEvent_idx()) - 1;
					else
						index = Integer.parseInt(eventDetail.getEvent_idx());
				}else{
					if (Integer.parseInt(videoDetail.getVideo_idx()) != 0)
						index = Integer.parseInt(videoDetail.getVideo_idx()) - 1;
					else
						index = Integer.parseInt(videoDetail.getVideo_idx());
				}
				int page = index / 10;
				episodePager.setCurrentItem(page);
			}
			episodePanel.setTag(seriesId);
			headerAdapter.addView(episodePanel);
			return;
		}

		if(isSimpleMode)
			createSectionView("选期", 106, true);
		else
			createSectionView("选期", 101, false);
		
		View view = LayoutInflater.from(this).inflate(R.layout.section_movie_list, contentList, false);
		ListView dataList = (ListView) view.findViewById(R.id.data_list);
		//序号为升序时逆转为倒序
		if(seriesList!= null && seriesList.size()>1){
			Long firstIdx = Long.parseLong(seriesList.get(0).getSeries_idx());
			Long secondIdx = Long.parseLong(seriesList.get(1).getSeries_idx());
			if(firstIdx < secondIdx)
				Collections.reverse(seriesList);
		}
		
		for(int j=0; j< seriesList.size(); j++) {
			if(seriesList.get(j).getVideo_id().equals(vodId)){
				this.currentVoteIndex = j;
			}
		}
		
		SeriesAdapter sadp = new SeriesAdapter(seriesList);
		dataList.setAdapter(sadp);
		dataList.setOnItemClickListener(new VideoSeriesItemClickListener(this, sadp));
		View moreLayout = view.findViewById(R.id.more_layout);
		IconFont.applyToTextView((TextView) view.findViewById(R.id.title_more));
		// With three or fewer entries the "more" row is hidden. Simple mode hides it too and sizes
		// the list to its full height.
		if(seriesList.size() <= 3){
			//四个以下电影集数隐藏查看更多
			moreLayout.setVisibility(View.GONE);
		}

		if(isSimpleMode) {
			setListViewHeight(dataList);
			moreLayout.setVisibility(View.GONE);
		}

		dataList.setSelection(currentVoteIndex);
		moreLayout.setOnClickListener(new MoviePlayClickListener(this));
		headerAdapter.addView(view);
	}
	
	/**
	 * Does nothing while the controller is dragging. The list is hidden and the body fills the
	 * screen. The "1" tag on the picture-mode button decides whether that button shows. When the
	 * full-screen tip preference is on, dialog 9 opens and the controller is hidden. Action 99 is
	 * reported with "1".
	 */
	void enterFullscreen(int orientation) {
		LogUtils.print(" showFullscreenPlayer - ");
		if (playerController.isDragging())
			return;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(orientation);
		screenMode = orientation;
		contentList.setVisibility(View.GONE);
		
		View bodyView = findViewById(R.id.body_view);
		ViewGroup.LayoutParams mlp = bodyView.getLayoutParams();
		mlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		bodyView.setLayoutParams(mlp);
		playerController.setLayoutMode(VideoController.LAYOUT_PORTRAIT);
		
		ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.list_player_height);
		playerArea.setLayoutParams(layoutParams);
		
		// While the overlay container is visible, the controls stay up for 36000 ms. During an ad,
		// the cover is hidden and the exit button is shown.
		if (playState == STATE.movie) {
			playerController.hide();
			playerController.show();		
			if (fragmentContainer.getVisibility() == View.VISIBLE){
				playerController.show(36000);
			}
		} else {
			adCover.setVisibility(View.GONE);
			playerController.hide();
			exitFullscreenButton.setVisibility(View.VISIBLE);
		}
		
		moreButton.setVisibility(View.GONE);
		episodeButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		rateButton.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		
		if (pictureModeButton.getTag().toString().equals("1"))
			pictureModeButton.setVisibility(View.VISIBLE);
		else
			pictureModeButton.setVisibility(View.GONE);
		
		fullScreenTipShown = prefs.getBoolean("show_full_screen", true);
		if (fullScreenTipShown) {
			playerController.hide();
			showFragment(9);
		}
		postUserAction(99, "1", 0);
	}

	/**
	 * Network types 1 to 3 go through the reminder preferences. Example: "nonwifiremind" 0 with
	 * "isRemind" false stores isRemind true and shows reminder 2, and the next call plays
	 * directly. A stored 1 shows the reminder every time. Type 4 plays, 0 shows a toast and
	 * reminder 4, and other values do nothing.
	 */
	public void playWithNetworkCheck(String vurl) {
		int networkStatus = NetworkUtils.getNetworkType(this);
		switch (networkStatus) {
		case 1:
		case 2:
		case 3:
			SharedPreferences.Editor editor = prefs.edit();
			int status = prefs.getInt("nonwifiremind", 0);
			Boolean isRemind = prefs.getBoolean("isRemind", false);
			if (status == 1 || (status == 0 && !isRemind)) {
				if (status == 0) {
					editor.putBoolean("isRemind", true).commit();
				}
				showRemindFragment(2);
			}
			else {
				startPlayback(vurl);
			}
			break;
		case 4:
			startPlayback(vurl);
			break;
		case 0:
			Toast.makeText(this, "当前网络不可用！", Toast.LENGTH_SHORT).show();
			showRemindFragment(4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The whole more panel opens the comment popup, and more_src only gets the icon font.
	 */
	void initMoreButton() {
		TextView moreSrc = (TextView) findViewById(R.id.more_src);
		IconFont.applyToTextView(moreSrc);

		moreView.setOnClickListener(new CommentPopupShowListener(this));
	}

	/**
	 * Each dialog is tagged with its type number, and one already present under that tag is not
	 * shown again. The whole back stack is popped first.
	 */
	public void showFragment(int type) {
		// The tag lookup runs before the back stack is popped, so the duplicate check uses the
		// dialog found then.
		DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("" + type);
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch (type) {
		case 1:
			if (fragment instanceof MoreFragment && fragment != null)
				return;
			else {
				DialogFragment itemFragment = MoreFragment.newInstance(isFavorite, contentType, fragmentCallback);
				itemFragment.show(transaction, "" + type);
			}
			break;
		case 2:
			if (fragment instanceof TVShowFragment && fragment != null)
				return;
			else {
				TVShowFragment itemFragment = new TVShowFragment(vodId, this.seriesInfo, fragmentCallback);
				itemFragment.show(transaction, "" + type);
			}
			break;
		case 3:
			if (fragment instanceof RecomendFragment && fragment != null)
				return;
			else {
				RecomendFragment itemFragment = new RecomendFragment(vodId, this.seriesInfo, fragmentCallback);
				itemFragment.show(transaction, "" + type);
			}
			break;
		case 6:
			if (fragment instanceof DownloadFragment && fragment != null)
				return;
			// A series of one video or none skips the dialog and starts the download at once.
			// Result 1, 2 and 100 each show their own toast, and any other result shows nothing.
			if (this.seriesInfo.getVideo_list().size() <= 1) {
				int response;
				if (contentType == 3) {
					response =	DownloadStarter.getInstance().startEventDownload(vodId, rate);
				} else {
					response=	DownloadStarter.getInstance().startVideoDownload(vodId, rate);
				}
				switch (response) {
				case 1:
					Toast.makeText(this, "当前为非WIFI网络，请在设置中打开非WIFI网络下载权限", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(this, "请不要重复下载", Toast.LENGTH_SHORT).show();
					break;
				case 100:
					Toast.makeText(this, "成功添加至缓存列表", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				break;
			} else {
				DownloadFragment itemFragment = new DownloadFragment(contentType, this.seriesInfo,this.rateList);
				itemFragment.show(transaction, "" + type);
			}
			break;
		case 7:
			if (fragment instanceof VideoSetFragment && fragment != null)
				return;
			else {
				VideoSetFragment itemFragment = new VideoSetFragment();
				itemFragment.show(transaction, "" + type);
			}
			break;

		case 8:
			if (fragment instanceof PushHelpFragment && fragment != null)
				return;
			else {
				PushHelpFragment itemFragment = new PushHelpFragment();
				itemFragment.show(transaction, "" + type);
			}
			break;

		case 9:
			if (fragment instanceof SeekHelpFragment && fragment != null)
				return;
			else {
				SeekHelpFragment itemFragment = new SeekHelpFragment();
				itemFragment.setCallback(fragmentCallback);
				itemFragment.show(transaction, "" + type);
				// The help dialog pauses playback as it opens. Its callback goes to
				// fragmentCallback.
				playerController.pausePlayback(false);
				break;
			}
		default:
			break;
		}
	}

	/**
	 * The body is empty, so events get no info section in setupViews.
	 */
	void onEmptyTrigger(String id) {

	}

	/**
	 * The "auto_play_recommend" preference defaults to true. For a single video or no series, it
	 * stops when the preference is off, and otherwise plays the first recommendation with pending
	 * label "10". In a series, it stops after the last entry or when the preference is off, and
	 * otherwise moves to the next entry.
	 */
	public void playNextOrRecommend() {
		boolean isPlayRecommend = prefs.getBoolean("auto_play_recommend", true);
		System.out.println("VideoView_Movie,currentPlayOrder="+isPlayRecommend);
		
		if(this.seriesInfo==null || seriesInfo.getVideo_list()==null || seriesInfo.getVideo_list().size() <= 1){
			if (!isPlayRecommend) {
				stopPlayer();
				return;
			}
			reportExit();
			postUserAction(19, null, 7);
			if(recommendAdapter==null || recommendAdapter.getCount()==0){
				Toast.makeText(VideoView_Movie.this, "暂无推荐影片", Toast.LENGTH_SHORT).show();
			}else{
				RecommendInfo rec = recommendAdapter.getItem(0);
				// A recommendation whose id equals its series id clears vodId. The series load
				// then picks the episode from the list at episodeIndex.
				if(!rec.getId().equals(rec.getSeries_id()))
					vodId = rec.getId();
				else
					vodId = null;
				seriesId = rec.getSeries_id();
				playUrl = null;
				
				if (contentType == 3) {
					loadEventSeries();
				}
				else {
					loadSeriesInfo();
				}

				setPendingAction(1, "10");
			}
		}else{
				if(seriesInfo.getVideo_list().get(seriesInfo.getVideo_list().size()-1).getVideo_id().equals(vodId) || !isPlayRecommend){
					stopPlayer();
				}else{
					//非最后一个播放电影需要播放下一个
					playNextVideo();
				}
		}
	}

	/**
	 * The section header is always added. The detail block is added only when both the id and
	 * videoDetail are present. Each missing field shows a placeholder. The description is trimmed,
	 * and full-width double spaces are removed. The fold state is kept in the tag, "2" unfolded
	 * and "1" folded, and the thumbnail pager gets eight frame URLs.
	 */
	void showDetailInfo(String contentId) {
		View titleView = createSectionView("剧情和剧照", 102, true);
		TextView moreView = (TextView) titleView.findViewById(R.id.title_more);
		moreView.setVisibility(View.GONE);
		
		if (TextUtils.isEmpty(contentId) || videoDetail == null)
			return;
		LayoutInflater inflater = LayoutInflater.from(this);
		View infoView;
		infoView = inflater.inflate(R.layout.header_movie_info, contentList, false);
		TextView desc = (TextView) infoView.findViewById(R.id.top_bar_view);
		TextView showMore = (TextView) infoView.findViewById(R.id.show_more);
		IconFont.applyToTextView(showMore);
		View moreDesc = infoView.findViewById(R.id.more_desc);
		
		TextView videoSource = (TextView) infoView.findViewById(R.id.main_title);

		videoSource.setText("视频来源： " + (TextUtils.isEmpty(this.videoDetail.getProvider_name()) ? "未知" : this.videoDetail.getProvider_name()));
		desc.setText(TextUtils.isEmpty(this.videoDetail.getDesc()) ? "" : this.videoDetail.getDesc().trim().replace("　　", ""));
		TextView area = (TextView) infoView.findViewById(R.id.area);
		TextView director = (TextView) infoView.findViewById(R.id.director);
		TextView actors = (TextView) infoView.findViewById(R.id.actors);

		if (TextUtils.isEmpty(desc.getText()))
			desc.setText("剧情： 暂无");
		else {
			desc.setText("剧情： " + desc.getText());
		}
		area.setText("地区：" + (TextUtils.isEmpty(this.videoDetail.getCountry()) ? "未知" : this.videoDetail.getCountry()));
		director.setText("导演：" + (TextUtils.isEmpty(this.videoDetail.getDirector()) ? "未知" : this.videoDetail.getDirector()));
		actors.setText("主演：" + (!TextUtils.isEmpty(this.videoDetail.getActors()) ? this.videoDetail.getActors() : "未知"));

		if (showFullText) {
			moreDesc.setVisibility(View.VISIBLE);
			showMore.setText(R.string.fold_less);
			moreDesc.setTag("2");
		} else {
			moreDesc.setVisibility(View.GONE);
			showMore.setText(R.string.unfold_more);
			moreDesc.setTag("1");
		}
		showMore.setOnClickListener(new VideoMovieToggleListener(this, moreDesc, showMore));
		ViewPager images = (ViewPager) infoView.findViewById(R.id.banner_pager);
		images.setAdapter(new UrlListAdapter(buildThumbnailUrls(8)));
		this.headerAdapter.addView(infoView);
	}

	void showPortraitPlayer() {
		LogUtils.print(" showPortraitPlayer  -  ");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The tip dialog is dismissed before the drag and lock guard, so it closes even when the
		// rest of the switch is skipped.
		if (fullScreenTipShown) {
			DialogFragment seekHelpFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("9");
			if (seekHelpFragment != null) {
				seekHelpFragment.dismiss();
				fullScreenTipShown = false;
			}
		}
		if (playerController.isDragging() || playerController.isLocked())
			return;
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		screenMode = Configuration.ORIENTATION_PORTRAIT;
		playerController.setLayoutMode(VideoController.LAYOUT_LANDSCAPE);
		contentList.setVisibility(View.VISIBLE);
		
		View bodyView = findViewById(R.id.body_view);
		ViewGroup.LayoutParams mlp = bodyView.getLayoutParams();
		mlp.height = getResources().getDimensionPixelSize(R.dimen.portrait_body_height);
		bodyView.setLayoutParams(mlp);
		
		ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.portrait_player_height);
		playerArea.setLayoutParams(layoutParams);
		
		if (playState == STATE.movie) {
			playerController.hide();
			playerController.show();		
		}else{		
			playerController.hide();
			exitFullscreenButton.setVisibility(View.GONE);
		}
		
		// Every visible dialog fragment is dismissed, so fullscreen dialogs do not stay over the
		// portrait layout.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			int size = getSupportFragmentManager().getFragments().size();
			System.out.println("DialogFragmentsize:"+ size);
			for(int i=0;i<size;i++){
				Fragment fg = getSupportFragmentManager().getFragments().get(i);
				if(fg!=null && fg instanceof DialogFragment){
					DialogFragment df = (DialogFragment) fg;
					if(df!=null && df.isVisible()){
						df.dismiss();
						System.out.println("count:"+i+"   tag:"+df.getTag());
					}
				}
			}
		}
		
		moreButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.GONE);
		episodeButton.setVisibility(View.GONE);
		rateButton.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);

		orderButton.setVisibility(View.GONE);
		// The image ad and its badge and corner image are hidden only while the switcher is shown.
		if (adImageSwitcher.getVisibility() == View.VISIBLE) {
			adImageSwitcher.setVisibility(View.GONE);
			adBadge.setVisibility(View.GONE);
			adCornerImage.setVisibility(View.GONE);
		}
		postUserAction(99, "0", 0);
	}

	/**
	 * Asks for 30 recommendations, each poster type at 246x138. Channel posters also get the app's
	 * channel size.
	 */
	void loadRecommend(String contentId) {
		String url = AppSettings.slaveUrl + "recommend/get_recommend_by_id";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("id", contentId);
		params.put("num", "30");
		params.put("sdsize", "246x138");
		params.put("hdsize", "246x138");
		params.put("vodsize", "246x138");
		params.put("chnlsize", AppSettings.chnlPosterSize + "|246x138");
		params.put("appsize", "246x138");
		params.put("livesize", "246x138");
		params.put("musicsize", "246x138");
		params.put("option", "1");
		JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new RecommendResponseListener5(this));
	}

	/**
	 * The listeners are rebound on every start, because doPause clears the completion listener.
	 * markInfo must be non-null. For events the marks and the seek offset are measured from the
	 * event start, and for videos from zero.
	 */
	public void startPlayback(String playUrl) {
		if (videoPlayer != null)
			videoPlayer.stopPlayback(0);
		if (videoPlayer.getVisibility() != View.VISIBLE)
			videoPlayer.setVisibility(View.VISIBLE);
		videoPlayer.setOnPreparedListener(preparedListener);
		videoPlayer.setOnErrorListener(errorListener);
		videoPlayer.setOnCompletionListener(completionListener);
		hideLoading();
		if (streamStyle == 0) {
			videoPlayer.setVideoURI(Uri.parse(playUrl), 3);
		} else {
			videoPlayer.setVideoURI(Uri.parse(playUrl), 4);
		}

		if (contentType == 3) {
			if (markInfo.getMark_list() != null && markInfo.getMark_list().size() > 0) {
				this.playerController.setMarkInfo(markInfo, this.eventDetail.getEnd_time() - this.eventDetail.getStart_time(), this.eventDetail.getStart_time());
				this.playerController.setSeekOffset(this.eventDetail.getStart_time());
				markInfoView.setMarkInfo(markInfo);
			}
			markInfoView.setEventDetail(eventDetail);
		} else {
			if (markInfo.getMark_list() != null && markInfo.getMark_list().size() > 0) {
				this.playerController.setMarkInfo(markInfo, videoDetail.getDuration(), 0L);
				markInfoView.setMarkInfo(markInfo);
			}
			markInfoView.setVideoDetail(videoDetail);
		}
		setActionState();
	}

	public void showTipDialog(String content) {
		MessageDialog messageDialog = MessageDialog.newInstance(105, content);
		messageDialog.show(getSupportFragmentManager(), "tipDialog");
	}

	/**
	 * In landscape, back returns to the portrait layout instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		if (screenMode == 0)
			showPortraitPlayer();
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtils.print(" in onConfigurationChanged - ");
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The original music volume is read before anything else changes audio. setContentView must
	 * come before findViews. The accelerometer is only looked up here, and its listener is
	 * registered in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBootstrap.init();
		AppBootstrap.addActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		MusicBridge.getInstance().stopMusicService(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		contentType = getIntent().getIntExtra("type", 2);
		vodId = getIntent().getStringExtra("vodid");
		seriesId = getIntent().getStringExtra("series_id");
		// Read as an int, in seconds. doPause and onPause use the same unit.
		offTime = getIntent().getIntExtra("offtime", 0);
		// ProgramLauncher puts the code as a long, the lists' own listeners as an int.
		actionParam = (int) getIntent().getLongExtra("action_param", getIntent().getIntExtra("action_param", 0));
		label = getIntent().getStringExtra("label");
		// Falls back to the application's type id, so reports always carry a label.
		if (TextUtils.isEmpty(label))
			label = "" + MobileApplication.instance.getTypeId();
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		setContentView(R.layout.activity_video_movie);
		prefs = getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		orientationListener = new OrientationListener(orientationCallback);
		downloadManager = ContentDownloader.getInstance();
		findViews();
	}

	@Override
	protected void onDestroy() {
		AppBootstrap.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * The sensor and the receiver are unregistered here to pair with their registration in
	 * onResume. During an ad, the break point is that ad's insert_time, so "-1" or "0" can be
	 * saved for post-roll or pre-roll. offTime keeps an earlier nonzero value.
	 */
	@Override
	protected void onPause() {
		sensorManager.unregisterListener(orientationListener);
		this.unregisterReceiver(networkReceiver);
		long breakPoint = 0;
		if (playState != STATE.movie && adList != null && adList.list != null && adList.list.size() > adIndex) {
			breakPoint = Integer.parseInt(adList.list.get(adIndex).insert_time);
			if (adPlayer != null && adOffTime == 0)
				adOffTime = adPlayer.getCurrentPosition() / 1000;
		} else
			breakPoint = videoPlayer.getCurrentPosition() / 1000;
		System.out.println("onPause,breakPoint:" + breakPoint);
		System.out.println("onPause,adOfftime:" + adOffTime);
		// "1" is sent once the break point reaches 90% of the duration. Example: a 6000000 ms
		// video gives a 5400 s threshold.
		postUserAction(19, (breakPoint >= videoPlayer.getDuration() / 1000L * 0.9) ? "1" : "0", 7);
		// The server break point is saved only when logged in. The flag is true for content types
		// other than 2 and 98.
		if (AppSettings.loginState > 0) {
			HomedApi.getInstance().setOffTime(contentType != 2 && contentType != 98, vodId, "" + breakPoint, null);
		}
		reportExit();
		if (offTime == 0)
			offTime = breakPoint;
		videoPlayer.stopPlayback(0);
		syncDownloads();
		HeartBeat.reset();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtils.print(" in onRestoreInstanceState - ");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Downloads are sorted and the stream style is read before the content load starts, so
	 * playback uses the current preference. Receivers and sensors are registered every time,
	 * because onPause removes them every time.
	 */
	@Override
	protected void onResume() {
		HeartBeat.enabled = true;
		classifyDownloads();
		System.out.println("VideoView_Movie,onResume,offtime-type:" + offTime + "-" + contentType);
		streamStyle = prefs.getInt("playstyles", 0);
		if (contentType == 3)
			loadEventSeries();
		else if (contentType == 2)
			loadSeriesVideo();
		else
			loadSeriesInfo();
		sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
		this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		isResumed = true;
		if (AppSettings.loginState < 0)
			collectButton.setClickable(false);
		else
			collectButton.setClickable(true);
		super.onResume();
		// Runs after super.onResume, and queues actionParam as the pending label.
		setPendingAction(1, "" + actionParam);
	}

	/**
	 * Gestures are read only when no overlay is shown and the program, not an ad, is playing. The
	 * event is always consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (fragmentContainer.getVisibility() != View.VISIBLE && videoPlayer != null) {
			if (playState == STATE.movie) {
				int width = AppSettings.screenWidth;
				int height= AppSettings.screenHeight;
				// The stored screen size is swapped outside portrait, so width and height match
				// the landscape screen.
				if(screenMode != Configuration.ORIENTATION_PORTRAIT){
					width = AppSettings.screenHeight;
					height = AppSettings.screenWidth;
				}

				switch (event.getActionMasked()) {

					case MotionEvent.ACTION_DOWN:
						touchMode = GESTURE_NONE;
						touchStartX = event.getX();
						touchStartY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						float dx = event.getX() - touchStartX;
						float dy = event.getY() - touchStartY;
						// The mode is chosen on the first move past touchSlop. Mostly horizontal
						// means progress. Mostly vertical means brightness on the left half of the
						// screen and volume on the right.
						if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
							if (touchMode == GESTURE_NONE) {
								if (Math.abs(dx) >= Math.abs(dy))
									touchMode = GESTURE_PROGRESS;
								else {
									if (touchStartX < width / 2)
										touchMode = GESTURE_BRIGHTNESS;
									else
										touchMode = GESTURE_VOLUME;
								}
								playerController.onGestureStart(touchMode);
							} else if (touchMode == GESTURE_PROGRESS) {
								// Example at height 1080: dy -540 gives brightness +0.5 and volume
								// +0.75. A progress slide gets dx/10.
								playerController.onProgressSlide(dx / 10f);
							} else if (touchMode == GESTURE_BRIGHTNESS) {
								playerController.onBrightnessSlide(-dy / height);
							} else {
								playerController.onVolumeSlide((float) (dy * -1.5 / height));
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						if (touchMode != GESTURE_NONE)
							playerController.onGestureEnd(touchMode);
						touchMode = GESTURE_NONE;
						break;
				}
			}
		}
		return true;
	}
	
	/**
	 * Backs the vote dialog list. The constructor puts each option into voteCounts, so the counts
	 * loaded later for an id reach its row.
	 */
	class VoteOptionAdapter extends BaseAdapter {
		final VideoView_Movie movie = VideoView_Movie.this;

		List<VoteItem> options = new ArrayList<VoteItem>();
		
		public VoteOptionAdapter(List<VoteItem> list) {
			this.options = list;
			if(list !=null && list.size()>0){
				for(VoteItem item : list){
					voteCounts.put(item.id, item);
				}
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_option, parent, false);
			}
			TextView titleText = (TextView) convertView.findViewById(R.id.video_name);
			TextView countText = (TextView) convertView.findViewById(R.id.count_text);
			ImageView checkImage = (ImageView) convertView.findViewById(R.id.check_image);
			VoteItem item = (VoteItem) getItem(position);
			// A missing entry or a zero count both show "0票".
			if (voteCounts != null && voteCounts.get(item.id) != null && voteCounts.get(item.id).voteCount > 0) {
				countText.setText(voteCounts.get(item.id).voteCount + "票");
			}
			else
				countText.setText("0票");
			titleText.setText(item.name);
			checkImage.setImageResource(R.drawable.vote_check_off);
			if (!TextUtils.isEmpty(selectedVoteId) && !TextUtils.isEmpty(item.id)) {
				if (selectedVoteId.equals(item.id)) {
					checkImage.setImageResource(R.drawable.vote_check_on);
				}
			}
			convertView.setOnClickListener(new FilterClickListener(this, item));
			return convertView;
		}
	}

	/**
	 * Builds the period list. Each call inflates a new row view instead of reusing convertView.
	 */
	class SeriesAdapter extends BaseAdapter{

		List<SeriesInfoListItem> data;

		public SeriesAdapter(List<SeriesInfoListItem> seriesList) {
			this.data = seriesList;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public SeriesInfoListItem getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = View.inflate(VideoView_Movie.this, R.layout.item_series_name, null);
			TextView videoName = (TextView) v.findViewById(R.id.video_name);

			SeriesInfoListItem item = data.get(position);
			LinearLayout ll = (LinearLayout)v.findViewById(R.id.episode_layout);
			// The name is written only for display indexes of eight or more characters, and rows
			// with shorter indexes keep the layout's text. The current vodId row gets the theme
			// colour and a light background.
			if(item.getShowEvent_idx().length() >= 8)
				videoName.setText(item.getShowEvent_idx() + "  " + item.getVideo_name());
			
			if(item.getVideo_id().equals(vodId)){
				videoName.setTextColor(getResources().getColor(AppSettings.themeColor));
				videoName.setBackgroundColor(Color.parseColor("#F8F8F8"));
			}else{
				videoName.setTextColor(getResources().getColor(R.color.text_dark));
			}
			return v;
		}
	}

	/**
	 * Pages the episode grid ten at a time. pageSize holds the highest series index, not the page
	 * count.
	 */
	class EpisodePagerAdapter extends PagerAdapter implements DragSortCallback {

		List<SeriesInfoListItem> items;
		int pageSize;

		HashMap<String, EpisodeListAdapter> pageAdapters = new HashMap<String, EpisodeListAdapter>();

		public EpisodePagerAdapter(List<SeriesInfoListItem> epItems, int maxIdx) {
			items = epItems;
			pageSize = maxIdx;
		}

		/**
		 * Ceiling of max/10. Example: 25 gives 3 pages, and 30 gives 3.
		 */
		@Override
		public int getCount() {
			int pageCount = pageSize;
			if (pageSize % 10 == 0)
				return pageCount / 10;
			else
				return pageCount / 10 + 1;
		}

		@Override
		public int getDragGroup(int position) {
			return 0;
		}

		@Override
		public boolean isDragEnabled(int location) {
			return true;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Example with a highest index of 25: page 2 runs from 21 to 30, which is past 25, so the
		 * title is "21-25". When the last index equals the page start, only the start is shown. A
		 * descending list uses its first index as the highest.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			int start = position * 10 + 1;
			String title = start + "";
			int end = (position + 1) * 10;
			String anotherTitle = end + "";
			long lastIdx = Long.parseLong(items.get(items.size() - 1).getSeries_idx());
			long fistIdx = Long.parseLong(items.get(0).getSeries_idx());

			if (lastIdx < fistIdx) {
				lastIdx = fistIdx;
			}

			if(lastIdx == start)
				return title;
			if (end > lastIdx)
				return title + "-" + lastIdx;
			else
				return title + "-" + anotherTitle;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			ListView dataList = (ListView) inflater.inflate(R.layout.view_plain_list, container, false);
			dataList.setDividerHeight(0);
			List<SeriesInfoListItem> pageData = new ArrayList<SeriesInfoListItem>();
			int start = position * 10 + 1;
			int end = (position + 1) * 10 ;
			// A page holds the items whose numeric index lies in its ten-wide range, whatever
			// their order in the list.
			for (SeriesInfoListItem item : items) {
				if (Integer.parseInt(item.getSeries_idx()) >= start && Integer.parseInt(item.getSeries_idx()) <= end)
					pageData.add(item);
			}
			EpisodeListAdapter adapter = new EpisodeListAdapter(VideoView_Movie.this, pageData);
			dataList.setAdapter(adapter);
			// Stored under the page number as a string, so setupEpisodeList can refresh that page.
			// The entry stays after destroyItem.
			pageAdapters.put(position + "", adapter);
			container.addView(dataList);
			return dataList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}

	/**
	 * Wraps the comment list. setComments replaces all items with the given ones.
	 */
	class CommentChildAdapter extends ListItemAdapter<CommentChild> {

		protected CommentChildAdapter() {
			super(null, 0, null);
		}

		public void setComments(List<CommentChild> items) {
			clear();
			addAll(items);
		}
	}

	/**
	 * Each row is bound through a cached holder kept in the view's tag. The lookback corner shows
	 * for type 4 or when the item asks for it, and clicks go to RecommendClickListener2.
	 */
	class RecommendAdapter extends ListItemAdapter<RecommendInfo> {
		final VideoView_Movie movie = VideoView_Movie.this;

		public RecommendAdapter(Context context, List<RecommendInfo> commentList) {
			super(context, 0, commentList);
		}

		public void setRecommends(List<RecommendInfo> recommends) {
			this.clear();
			this.addAll(recommends);
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			RecommendViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_related_movie, viewGroup, false);
				holder = new RecommendViewHolder();
				holder.posterView = (ImageView) view.findViewById(R.id.item_poster);
				holder.titleView = (TextView) view.findViewById(R.id.main_title);
				holder.scoreView = (TextView) view.findViewById(R.id.item_score);
				holder.descView = (TextView) view.findViewById(R.id.item_desc);
				holder.sourceView = (TextView) view.findViewById(R.id.item_source);
				IconFont.applyToTextView(holder.sourceView);
				holder.showTimesView = (TextView) view.findViewById(R.id.item_subtitle);
				holder.actionView = (TextView) view.findViewById(R.id.item_action);
				IconFont.applyToTextView(holder.actionView);
				holder.cornerView = (ImageView) view.findViewById(R.id.back_image);
				view.setTag(holder);
			}
			else {
				holder = (RecommendViewHolder) view.getTag();
			}
			RecommendInfo info = (RecommendInfo) getItem(position);
			holder.titleView.setText(info.getName());
			holder.scoreView.setText((info.getScore() / 10) + "分");
			holder.sourceView.setText(VideoSourceMapper.getInstance().getDisplayName(info.getSource()));
			if (!TextUtils.isEmpty(info.getDesc()))
				holder.descView.setText(info.getDesc());
			holder.showTimesView.setText(info.getShowTimes() + "次");
			if (info.getPoster_list() != null && !TextUtils.isEmpty(info.getPoster_list().getPostUrl()))
				ImageCacheLoader.getFetcher(holder.posterView.getContext()).loadImage(info.getPoster_list().getPostUrl(), holder.posterView);
			if (info.getType() == 4 || info.isAddLookbackCorner()) {
				holder.cornerView.setVisibility(View.VISIBLE);
			}
			else {
				holder.cornerView.setVisibility(View.GONE);
			}
			view.setOnClickListener(new RecommendClickListener2(this, info));
			return view;
		}

		class RecommendViewHolder {
			ImageView posterView;
			TextView titleView;
			TextView scoreView;
			TextView descView;
			TextView sourceView;
			TextView actionView;
			TextView showTimesView;
			ImageView cornerView;
		}
	}

	/**
	 * A five-column grid of episode buttons. The playing episode is highlighted, and a click on
	 * another episode switches to it.
	 */
	class EpisodeListAdapter extends BaseColumnAdapter<SeriesInfoListItem> implements View.OnClickListener {

		public EpisodeListAdapter(Activity context, List<SeriesInfoListItem> episodes) {
			super(context, Integer.valueOf(5));
			this.addAll(episodes);
		}

		@Override
		protected View getItemView(View convertView, int position,
				SeriesInfoListItem item, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_grid, parent, false);
			TextView titleView = (TextView) convertView.findViewById(R.id.episode_title);
			IconFont.applyToTextView((TextView) convertView.findViewById(R.id.item_icon));
			convertView.findViewById(R.id.item_mark);
			titleView.setText(item.getPlayShowEvent_idx());
			titleView.setTag(item);
			titleView.setOnClickListener(this);
			// Selected and coloured with the theme when the item is vodId. Setting its last-viewed
			// time to 1 makes it show the watched colour after playback moves on.
			titleView.setSelected(item.getVideo_id().equals(vodId));
			long lastTime = item.getLast_viewed_time();
			System.out.println("lastlast: " + lastTime);

			if (item.getVideo_poster_list() != null && !TextUtils.isEmpty(item.getVideo_poster_list().getPostUrl()))
				Log.i(TAG, "post 35"+item.getVideo_poster_list().getPostUrl() );
			else if (!TextUtils.isEmpty(seriesInfo.getPostUrl(item.getVideo_id())))
				Log.i(TAG, "post 36"+seriesInfo.getPostUrl(item.getVideo_id()) );
			
			if (item.getVideo_id().equals(vodId)) {
				item.setLast_viewed_time(1);
				titleView.setTextColor(getResources().getColor(AppSettings.themeColor));
			} else if (lastTime == 0) {
				titleView.setTextColor(getResources().getColor(R.color.episode_unwatched));
			} else {
				titleView.setTextColor(getResources().getColor(R.color.text_disabled_gray));
			}
			return convertView;
		}

		/**
		 * A tap on the current episode does nothing. Otherwise exit and action 19 are reported for
		 * the old program, vodId is switched, and the grid is redrawn. The info is reloaded
		 * without the loading screen, and pending label "19" is queued.
		 */
		@Override
		public void onClick(View v) {
			SeriesInfoListItem item = (SeriesInfoListItem) v.getTag();
			if (item.getVideo_id().equals(vodId)) {
				return;
			}
			reportExit();
			postUserAction(19, null, 7);
			vodId = item.getVideo_id();
			playUrl = null;
			notifyDataSetChanged();
			if (contentType == 3) {
				requestEvent(false);
			}
			else {
				reloadVideo(false);
			}

			setPendingAction(1, "19");
		}
	}

	/**
	 * Shows the frame thumbnails in a horizontal strip. Each page fills 0.4 of the width, so about
	 * two and a half fit on screen.
	 */
	class UrlListAdapter extends PagerAdapter {
		final VideoView_Movie context = VideoView_Movie.this;

		List<String> imageUrls;

		public UrlListAdapter(List<String> urls) {
			imageUrls = urls;
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public float getPageWidth(int position) {
			return 0.4f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_thumbnail_image, container, false);
			ImageView imageView = (RatioImageView) view.findViewById(R.id.item_image);
			if (!TextUtils.isEmpty(imageUrls.get(position)))
				ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(imageUrls.get(position), imageView);
			// The first page gets zero padding, and later pages keep the layout's padding.
			if (position == 0)
				view.setPadding((int)AppSettings.dpToPx(0), (int)AppSettings.dpToPx(0), (int)AppSettings.dpToPx(0), (int)AppSettings.dpToPx(0));

			view.setOnClickListener(new MovieUrlClickListener(this, position));

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View)object;
			container.removeView(view);
		}
	}
}
