/*
 * Plays music in the background with one MediaPlayer, driven by messages from the shared
 * ObserverManage observable that carry the MusicPlayerManager singleton. On creation it registers
 * for screen, headset-unplug and notification-button broadcasts, call state, audio focus and
 * media-button events, and turns each into a call on MusicPlayerManager. update() then dispatches
 * on the message's operation type to open and start a track, pause or resume, seek, or refresh the
 * notification. Stopping, resetting or destroying saves the position in seconds to a remote
 * set_offtime endpoint, and destroying also releases the player and undoes the registrations made
 * at creation.
 */
package com.melsadex.join.mobile.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.mobile.beifangyun.MusicLockActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicNotificationManeger;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;
import com.melsadex.join.homed.mobile.beifangyun.observable.ObserverManage;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.mobile.receiver.MediaButtonEventReceiver;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicService extends Service implements Observer{
	private static final String TAG="MusicService";
	/**
	 * Set true in onCreate so other code can check whether the service has been created.
	 */
	public static boolean isServiceRunning = false;
	public static final String INTENT_ACTION = "com.melsadex.join.mobile.service.MusicService";
	private MediaPlayer mPlayer=null;
	/**
	 * True only after openMediaPlayer has prepared and started the current source; it guards
	 * stop() in destory and makes the duration and position getters return 0 instead of querying
	 * an unprepared player.
	 */
	private boolean isMediaPlayerRun=false;
	private MusicNotificationManeger mMusicNotificationManeger;
	private AudioManager mAudioManager;
	private ComponentName mRemoteControlResponder;
	private MobliePhoneStateListener mPhoneStateListener;
	/**
	 * Records that a ducking focus loss lowered the stream volume by one step, so the next focus
	 * gain raises it by exactly one step.
	 */
	private boolean mVolumeLowered = false;
	/**
	 * setPackage makes the intent explicit to this app, which Android 5.0 and later require for
	 * starting a service.
	 */
	public static void openMusic(Context context){
		Intent intent = new Intent();
    	intent.setAction(MusicService.INTENT_ACTION);
    	intent.setPackage(context.getPackageName());
    	context.startService(intent);
	}
	/**
	 * Stopping the service runs onDestroy, which saves the position and releases the player.
	 */
	public static void stopMusic(Context context){
		Log.i(TAG, "service stop");
		Intent intent = new Intent();
    	intent.setAction(MusicService.INTENT_ACTION);
    	intent.setPackage(context.getPackageName());
    	context.stopService(intent);
	}
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		// The binder's getService hands callers this instance so they can call seekTo, getDuration
		// or getCurrentPosition directly.
		return new PlayBind();
	}
	public class PlayBind extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		isServiceRunning = true;
		initReceiver();
		ObserverManage.getObserverManage().addObserver(this);
		if(mMusicNotificationManeger == null)
			mMusicNotificationManeger = new MusicNotificationManeger(this);
	}
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		destory();
		ObserverManage.getObserverManage().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		if(intent == null){
			stopSelf();
		}
		return Service.START_STICKY;
	}
	/**
	 * Each registration made here is undone in destory, so any new one needs a matching removal
	 * there.
	 */
	private void initReceiver(){
		//锁屏广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//有线耳机广播
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");//短信广播
		registerReceiver(receiver, filter);
		
		//通知栏按钮广播
		IntentFilter nofifilter = new IntentFilter();
		nofifilter.addAction("com.notification.app.pausemusic");
		nofifilter.addAction("com.notification.app.nextmusic");
		nofifilter.addAction("com.notification.app.premusic");
		registerReceiver(onClickNotifiReceiver, nofifilter);
		
		//电话管理器
		TelephonyManager telManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		mPhoneStateListener = new MobliePhoneStateListener();
		telManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		
		//音频管理器
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//给播放器设置音频焦点
		mAudioManager.requestAudioFocus(audioFocusChangedListenner,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		
		mRemoteControlResponder = new ComponentName(getPackageName(),
				MediaButtonEventReceiver.class.getName());
		mAudioManager.registerMediaButtonEventReceiver(mRemoteControlResponder);
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			doSomeThing(intent);
		}
	};
	
	/**
	 * pauseOrPlay toggles, so each pause branch first checks for MUSIC_PLAY; calling it while
	 * paused would start playback instead.
	 */
	protected void doSomeThing(Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			MusicPlayerManager.getInstance().setSCREEN_OFF(false);
			Intent in=new Intent(MusicService.this,MusicLockActivity.class);
			// NEW_TASK is required because the lock-screen activity is started from a service
			// context, not an activity.
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			MusicPlayerManager.getInstance().setSCREEN_OFF(true);
		}else if(intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)){
			Log.i(TAG, AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			MusicPlayerManager songMessage=MusicPlayerManager.getInstance();
			if(songMessage.getStatus()==MusicPlayerManager.MUSIC_PLAY){//暂停
				MusicPlayerManager.getInstance().pauseOrPlay();
			}
		}else if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")){
		}
	}
	
	/**
	 * A transient loss pauses a playing track, a ducking loss lowers the volume one step, and a
	 * gain undoes that step and resumes when the status is MUSIC_PAUSE.
	 */
	AudioManager.OnAudioFocusChangeListener audioFocusChangedListenner =
			new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			Log.i(TAG, "onAudioFocusChange:"+focusChange);
			switch (focusChange) {
		     case AudioManager.AUDIOFOCUS_LOSS:
		    	 break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				 MusicPlayerManager songMessage=MusicPlayerManager.getInstance();
				 if(songMessage.getStatus()==MusicPlayerManager.MUSIC_PLAY){//暂停
					 MusicPlayerManager.getInstance().pauseOrPlay();
	             }
		         break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				MusicPlayerManager songMessage1=MusicPlayerManager.getInstance();
				if(songMessage1.getStatus()==MusicPlayerManager.MUSIC_PLAY){//降低音量
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER,  
		                    AudioManager.FLAG_ALLOW_RINGER_MODES);  
					mVolumeLowered = true;
	             }
		         break;
			case AudioManager.AUDIOFOCUS_GAIN:
				if(mVolumeLowered){
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_ALLOW_RINGER_MODES);
					mVolumeLowered = false;
				}
			    MusicPlayerManager songMessage2=MusicPlayerManager.getInstance();
				if(songMessage2.getStatus()==MusicPlayerManager.MUSIC_PAUSE){//播放
					MusicPlayerManager.getInstance().pauseOrPlay();
				}
				break;
			}
		}
	};
	/**
	 * Reuses the existing player through reset(), which returns it to the idle state so
	 * setDataSource can be called again; listeners are attached only when the player is first
	 * created.
	 */
	private void initMediaPlayer(){
		isMediaPlayerRun = false;
		if(mPlayer!=null){
			mPlayer.reset();
		}else{
			mPlayer=new MediaPlayer();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					Log.i(TAG, "onCompletion");
					// Moving on through the manager lets it choose the next track and publish the
					// messages that reach update().
					MusicPlayerManager.getInstance().playNext();
				}
			});
			mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				public void onBufferingUpdate(MediaPlayer mp, int percent){
				}
			});
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		        public boolean onError(MediaPlayer mp, int what, int extra) {
		        	Log.i(TAG, "onError,what:"+what+"   extra:"+extra);
		           // Returning true marks the error as handled, so MediaPlayer does not go on to
		           // call the completion listener.
		           return true;
		           }
		       });
		}
	}
	/**
	 * Takes the URL from the first attribute_info entry; an empty list throws inside the try and
	 * is only logged. prepare() is synchronous and blocks the calling thread until the source is
	 * ready.
	 */
	private void openMediaPlayer(MusicDetail mMusicDetail){
		isMediaPlayerRun = false;
		try {
			Log.i(TAG, "openMediaPlayer:"+mMusicDetail.getAttribute_info().get(0).getUrl());
			initMediaPlayer();
			mPlayer.setDataSource(mMusicDetail.getAttribute_info().get(0).getUrl());
			mPlayer.prepare();
			if(MusicPlayerManager.getInstance().getOfftime()!=0)
				mPlayer.seekTo(MusicPlayerManager.getInstance().getOfftime()*1000);
			mPlayer.start();
			mMusicNotificationManeger.createBuild();
			MusicPlayerManager.getInstance().setStatus(MusicPlayerManager.MUSIC_PLAY);
			MusicPlayerManager.getInstance().setOperateType(MusicPlayerManager.OPERATION_PLAYER_SUCCEED);
			// Publishing the manager with OPERATION_PLAYER_SUCCEED tells observers playback has
			// started; update() has no case for that type, so the message does not reopen the
			// player.
			ObserverManage.getObserverManage().setMessage(MusicPlayerManager.getInstance());
			isMediaPlayerRun = true;
		} catch (IOException e) {
			Log.i(TAG, "IOException:"+e.toString());
		}catch(Exception e){
			Log.i(TAG, "Exception:"+e.toString());
		}
	}
	/**
	 * Acts on the status the manager has already set: starts for MUSIC_PLAY, pauses when the
	 * status is 2, and does neither for any other value. The notification is rebuilt in every case
	 * while a player exists.
	 */
	private void pauseOrResume() {
		if(mPlayer!=null){
			if(MusicPlayerManager.getInstance().getStatus() == MusicPlayerManager.MUSIC_PLAY){
				mPlayer.start();
			}else if(MusicPlayerManager.getInstance().getStatus()
					== 2){
				mPlayer.pause();
			}
			mMusicNotificationManeger.createBuild();
		}
	}
	
	public void reset(){
		// The position is saved before the rewind below, because saveToHistory reads the player's
		// current position.
		saveToHistory();
		if(mPlayer!=null){
			mPlayer.seekTo(0);
			mPlayer.pause();
		}
	}
	public void destory(){
		// Must run before release, since saveToHistory reads the position from mPlayer.
		saveToHistory();
		if(mPlayer!=null){
			// stop() is only called after a successful start, since calling it on an unprepared
			// player puts MediaPlayer in an error state.
			if(isMediaPlayerRun)
				mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		isMediaPlayerRun = false;
		mMusicNotificationManeger.destroy();
		if(onClickNotifiReceiver!=null)
			unregisterReceiver(onClickNotifiReceiver);
		if(receiver != null)
			unregisterReceiver(receiver);
		mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlResponder);
		mAudioManager.abandonAudioFocus(audioFocusChangedListenner);
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);
	}
	/**
	 * Takes milliseconds and expects mPlayer to be non-null.
	 */
	public void seekTo(int timeInt){
		mPlayer.seekTo(timeInt);
	}
	/**
	 * Returns milliseconds, or 0 when no track has been started or the player throws.
	 */
	public long getDuration(){
		long time = 0;
		if(!isMediaPlayerRun){
			time = 0;
		}else{
			try {
				time = mPlayer.getDuration();
			} catch (Exception e) {
				Log.i(TAG, "getDuration,"+e.toString());
			}
		}
		return time;
	}
	public long getCurrentPosition(){
		long time = 0;
		if(!isMediaPlayerRun){
			time = 0;
		}else{
			try {
				time = mPlayer.getCurrentPosition();
			} catch (Exception e) {
				Log.i(TAG, "getCurrentPosition,"+e.toString());
			}
		}
		return time;
	}
	/**
	 * Runs only while a player exists and a current play id is set; otherwise nothing is sent.
	 */
	private void saveToHistory() {
		if (mPlayer!=null) {
			// Integer division truncates to whole seconds, e.g. 95800 ms gives an offtime of 95.
			int breakPoint = mPlayer.getCurrentPosition()/1000;
			if(TextUtils.isEmpty(MusicPlayerManager.getInstance().getCurrentPlayId())) return ;
			String url = AppSettings.slaveUrl + "media/music/set_offtime?accesstoken="+AppSettings.accessToken+"&musicid="+
					MusicPlayerManager.getInstance().getCurrentPlayId()+"&offtime="+breakPoint;
			// The response only affects logging: a ret of 0 counts as success, while a null reply,
			// another ret or unparsable JSON counts as failure.
			JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
					url, null, new JSONApiHelper.StringResponseListener() {
						@Override
						public void onResponse(String msg) {
							if (msg == null) {
								Log.i(TAG, "播放记录同步失败");
							} else {
								Log.i(TAG, "set offtime: " + msg);
								try {
									int ret = new JSONObject(msg).getInt("ret");
									if (ret == 0) {
										Log.i(TAG, "播放记录同步成功");
									} else {
										Log.i(TAG, "播放记录同步失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Log.i(TAG, "播放记录同步失败");
								}
							}
						}

					});
		}
	}
	@Override
	public void update(Observable observable, Object data) {
		// Messages whose data is not the MusicPlayerManager are ignored.
		if(data instanceof MusicPlayerManager){
			MusicPlayerManager songMessageTemp=(MusicPlayerManager)data;
			Log.i(TAG, "type:"+songMessageTemp.getOperateType()+",status:"+songMessageTemp.getStatus());
			switch (songMessageTemp.getOperateType()) {
			case MusicPlayerManager.OPERATION_CHANGE_SONG:
				// MUSIC_INIT only resets the player, while PAUSE and PLAY both go to
				// pauseOrResume, which reads the status again to decide what to do.
				if(songMessageTemp.getStatus()==MusicPlayerManager.MUSIC_INIT){
					initMediaPlayer();
				}else if(songMessageTemp.getStatus()==MusicPlayerManager.MUSIC_PAUSE){
					pauseOrResume();
				}else if(songMessageTemp.getStatus()==MusicPlayerManager.MUSIC_PLAY){
					pauseOrResume();
				}else if(songMessageTemp.getStatus()==MusicPlayerManager.MUSIC_ERROR){
					
				}
				break;
			case MusicPlayerManager.OPERATION_SEEK://滑动操作
				seekTo(songMessageTemp.getCurrentPosition());
				break;
			case MusicPlayerManager.OPERATION_GETINFO_SUCCEED://点击播放操作
				// A successful info fetch is what actually loads and starts the new track.
				openMediaPlayer(songMessageTemp.getMusicDetail());
				break;
			case MusicPlayerManager.OPERATION_SINGER_BITMAP_LOADED://更新进度条
				// Rebuilds the notification with the flag set once the singer image has loaded.
				mMusicNotificationManeger.createBuild(true);
				break;
			}
		}
	}
	
	private class MobliePhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: // 空闲状态
				break;
			case TelephonyManager.CALL_STATE_RINGING: // 响铃状态
				 // Only ringing is handled: a playing track is paused, and returning to idle does
				 // not resume it.
				 MusicPlayerManager songMessage=MusicPlayerManager.getInstance();
				if(songMessage.getStatus()==MusicPlayerManager.MUSIC_PLAY){//暂停
					MusicPlayerManager.getInstance().pauseOrPlay();
				}
				break;
			}
		}
	}
	/**
	 * The three notification buttons map to the manager's toggle, next and previous calls; this
	 * receiver never touches the player itself.
	 */
	private BroadcastReceiver onClickNotifiReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onClickNotifiReceiver:" + intent.getAction());
			if (intent.getAction().equals(
					"com.notification.app.pausemusic")) {
				MusicPlayerManager.getInstance().pauseOrPlay();
			} else if (intent.getAction().equals(
					"com.notification.app.nextmusic")) {
				MusicPlayerManager.getInstance().playNext();
			} else if (intent.getAction().equals(
					"com.notification.app.premusic")) {
				MusicPlayerManager.getInstance().playPre();
			}
		}
	};
}
