/*
 * Full-screen player for locally downloaded videos and events. onCreate reads the file path, JSON
 * content, type and id from the intent. onResume attaches the player listeners, plays the file and
 * sets a title parsed from the content, and onPause records the first pause position and stops
 * playback. onPlayEnded applies the repeat mode kept in repeatModeView's tag: it replays, leaves,
 * or moves on through ContentDownloader's items. Touch drags become progress, brightness or volume
 * gestures on the media controller.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicBridge;
import com.melsadex.join.homed.mobile.beifangyun.widget.MediaControllerView;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;
import com.melsadex.join.mediaplayer.IMediaPlayer;
import com.melsadex.join.mediaplayer.VideoSurface;

import java.io.File;
import java.util.List;

public class VideoView_Local extends BaseActivity {

	VideoSurface videoSurface;
	MediaControllerView mediaController;

	TextView topLeftButton;
	TextView titleView;

	TextView repeatModeView;

	/**
	 * In loadDetail, 2 selects a VideoDetail and 4 an EventDetail; the default is 2.
	 */
	int contentType = 2;
	/**
	 * Holds seconds and is set only by the first onPause that finds it at 0.
	 */
	long pausePosition = 0;

	VideoDetail videoDetail = null;
	EventDetail eventDetail = null;
	String filePath = null;
	String content = null;
	String videoId = null;
	/**
	 * Scratch state for loadNextVideo: whether the current id has been passed, and the id chosen.
	 */
	private boolean foundNext = false;
	private String nextVideoId = null;

	IMediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);

	IMediaPlayer.OnErrorListener errorListener = new LocalVideoErrorListener(this);

	IMediaPlayer.OnCompletionListener completionListener = new LocalPlayCompletionListener(this);
	NewsActionPanel toaster;

	/**
	 * 当前播放完成后的处理
	 *
	 * @param click 不循环播放时为 true 则直接退出
	 */
	final void onPlayEnded(boolean click) {
		// Tag values: "no_repeate" exits only when click is true, and "single_repeate" replays the
		// same file. Any other value, or "no_repeate" without a click, moves on to the next item.
		String repeatMode = repeatModeView.getTag().toString();
		if (repeatMode.equals("no_repeate")) {
			if (click) {
				onBackPressed();
				return;
			}
		} else if (repeatMode.equals("single_repeate")) {
			playCurrent();
			return;
		}
		loadNextVideo();
	}

	private void initViews() {
		// Twice the system touch slop is used, so small drags don't start a gesture.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 2;
		repeatModeView = (TextView) findViewById(R.id.local_video_player_repeat);

		topLeftButton = (TextView) findViewById(R.id.topLeftButton);
		IconFont.applyToTextView(topLeftButton);

		titleView = (TextView) findViewById(R.id.topTitle);

		videoSurface = ((VideoSurface) findViewById(R.id.videoSurface));

		mediaController = new MediaControllerView(findViewById(R.id.mediaController));
		videoSurface.setMediaController(mediaController);
		mediaController.setLockButton((Button) findViewById(R.id.lockButton));
		mediaController.setHintViews((TextView) findViewById(R.id.gestureHint1), (TextView) findViewById(R.id.gestureHint2));
		topLeftButton.setOnClickListener(new LocalVideoClickListener(this));
		repeatModeView.setOnClickListener(new RepeatModeClickListener(this));
	}

	/**
	 * Items are scanned in list order. Once the current id is seen, the first later item with
	 * status 2 sets the fields and the loop stops. In list repeat the scan goes round the list a
	 * second time, so the last item is followed by the first.
	 */
	private void loadNextVideo() {
		// Reset on each call so that results from an earlier search don't carry over.
		foundNext = false;
		nextVideoId = null;
		List<DownloadItem> items = ContentDownloader.getInstance().getAllItems();
		// For items A, B, C with C current, one round ends at C and finds nothing, while two
		// rounds go on to A if A has status 2.
		int rounds = repeatModeView.getTag().toString().equals("list_repeate") ? 2 : 1;
		for (int i = 0; i < rounds * items.size(); i++)// 取出所有下载到本地的item
		{
			// The index taken modulo the size wraps the second round back to the start.
			DownloadItem item = items.get(i % items.size());
			if (foundNext && item.status == 2) {
				nextVideoId = item.id + "";
				filePath = item.filePath;
				content = item.content;
				contentType = item.type;
				videoId = nextVideoId;
				break;
			}
			// With a single downloaded item in list repeat, the second round picks that same item
			// again.
			if (videoId.equals(item.id + ""))
				foundNext = true;
		}
		// With no later completed item, a toast is shown and the player closes.
		if (TextUtils.isEmpty(nextVideoId)) {
			toaster.showToast("没有找到下个视频");
			onBackPressed();
			return;
		}

		// Both details are cleared so that loadDetail parses the new content.
		videoDetail = null;
		eventDetail = null;
		playCurrent();
		loadDetail();
	}

	private void loadDetail() {
		Gson gson = new Gson();// 解析json
		// Only a missing detail is parsed, so the call in each onResume reuses it. Types other
		// than 2 and 4 parse nothing.
		if (contentType == 2 && videoDetail == null)
			videoDetail = gson.fromJson(content, VideoDetail.class);
		else if (contentType == 4 && eventDetail == null)
			eventDetail = gson.fromJson(content, EventDetail.class);
		if (videoDetail != null)
			titleView.setText(videoDetail.getVideo_name());
		if (eventDetail != null)
			titleView.setText(eventDetail.getEvent_name());

	}

	public void playCurrent() {
		// Without a file path, nothing is played.
		if (filePath == null)
			return;
		if (videoSurface != null)
			videoSurface.stopPlayback();
		// Any current playback is stopped before the new file URI is set.
		videoSurface.setVideoURI(Uri.fromFile(new File(filePath)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppBootstrap.init();
		// Registered here and removed again in onDestroy.
		AppBootstrap.addActivity(this);

		MusicBridge.getInstance().stopMusicService(this);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 全屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 读取activity传递过来的参数
		filePath = this.getIntent().getStringExtra("filePath");
		content = this.getIntent().getStringExtra("content");
		// The type is 2 when the intent does not carry it.
		contentType = this.getIntent().getIntExtra("type", 2);
		videoId = this.getIntent().getStringExtra("video_id");
		setContentView(R.layout.activity_video_player_local);
		toaster = new NewsActionPanel(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppBootstrap.removeActivity(this);

	}

	@Override
	protected void onPause() {
		// The position is divided by 1000, and later pauses leave pausePosition alone once it is
		// nonzero.
		long position = videoSurface.getCurrentPosition() / 1000;
		if (pausePosition == 0)
			pausePosition = position;

		videoSurface.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Listeners are attached on every resume, before playCurrent sets the file.
		videoSurface.setOnPreparedListener(preparedListener);

		videoSurface.setOnErrorListener(errorListener);

		videoSurface.setOnCompletionListener(completionListener);

		playCurrent();

		loadDetail();
		super.onResume();

	}

	private float downX, downY;
	private int touchSlop, touchMode = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				// Each touch-down clears the gesture mode and stores the start point, and all
				// deltas are measured from that point.
				touchMode = 0;
				downX = ev.getX();
				downY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				//检查是否达到最小touchSlop所允许的距离
				float deltaX = ev.getX() - downX;
				float deltaY = ev.getY() - downY;

				// Nothing happens until the finger moves past touchSlop on either axis.
				if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
					// The first move past the slop fixes the mode for the whole gesture. A mostly
					// horizontal drag gives 1, a vertical drag on the left half gives 2, and one
					// on the right half gives 3. That first move applies no change.
					if (touchMode == 0) {
						if (Math.abs(deltaX) >= Math.abs(deltaY))
							touchMode = 1;
						else if (downX < AppSettings.screenWidth / 2)
							touchMode = 2;
						else
							touchMode = 3;
						mediaController.onGestureStart(touchMode);
					} else {
						if (touchMode == 1) {
							// Horizontal distance is scaled by 1/5, so a 100-pixel drag passes 20.
							mediaController.showProgress(deltaX / 5);
						} else if (touchMode == 2) {
							// Upward drags are positive. A drag up by a full screen height gives a
							// brightness delta of +1. Volume uses 1.5 times that ratio, so a drag
							// up by half a screen gives 0.75.
							float brightnessDelta = -deltaY / AppSettings.screenHeight;
							mediaController.adjustBrightness(brightnessDelta);
						} else {
							float volDelta = (float) (-1.5 * deltaY / AppSettings.screenHeight);
							mediaController.adjustVolume(volDelta);
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Only a gesture that has started gets an end call.
				if (touchMode != 0)
					mediaController.onGestureEnd(touchMode);
				touchMode = 0;
				break;
			}
		}

		// Every event is consumed, so the move and up events keep arriving after the down.
		return true;
	}
}
