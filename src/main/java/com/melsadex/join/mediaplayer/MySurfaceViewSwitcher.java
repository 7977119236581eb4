/*
 * Plays one source through two stacked VideoSurface children: an HTTP surface that shows first and
 * a DVB surface that takes over. For TYPE_4K, setVideoURI splits the URI into both URLs, starts
 * HTTP and posts a DVB start 3 s later. When DVB reports its first rendered frame, a second posted
 * message hides HTTP (after 2 s, or 1 ms after an HTTP error), unmutes DVB and tells the client
 * info listener. Without an HTTP URL, only DVB plays. Both messages go through one Handler, and
 * each new URI or stopPlayback clears it first.
 */
package com.melsadex.join.mediaplayer;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MySurfaceViewSwitcher extends FrameLayout 
{
	final static String TAG = MySurfaceViewSwitcher.class.getSimpleName();
	/**
	 * Indexes into both mVideoSurface and mVideoShowStatus.
	 */
	static final int DVB_PLAYER_INSTANCE = 0;
	static final int HTTP_PLAYER_INSTANCE= 1;
	
	/**
	 * Carried in Message.arg1, not what, to choose the handler branch.
	 */
	static final int HANDLER_MSG_IP_TO_DVB = 0x100;
	static final int HANDLER_MSG_START_DVB_PLAYER = 0x101;
	
	static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	
	/**
	 * Sent to the client info listener, with a null player, when the picture moves from HTTP to
	 * DVB.
	 */
	static final int MEDIA_INFO_VIDEO__ICC_TO_DVB = 10101;
	
	/**
	 * Of these, only TYPE_4K changes behaviour here; the others just make setVideoURI play the URI
	 * on DVB alone.
	 */
	public static final int TYPE_LIVE = 0;
	public static final int TYPE_VOD = 1;
	public static final int TYPE_TSTV = 2;
	public static final int TYPE_HTTP = 3;
	public static final int TYPE_HLS = 4;
	public static final int TYPE_4K = 5;
	
	/**
	 * When set, the surfaces are added to and removed from this layout instead of the switcher
	 * itself.
	 */
	private FrameLayout frameLayout = null; 
	private VideoSurface mVideoSurface[] = new VideoSurface[2];
	private boolean mVideoShowStatus[] = new boolean[2];
	private String httpUrl = null;
	private String dvbUrl = null;
	private String lastHttpUrl = null;
	private String lastDvbUrl = null;
	
	/**
	 * Set after an HTTP error, or when a source has no HTTP part, so that DVB's first frame hides
	 * an HTTP surface that is still showing.
	 */
	private boolean flagHttpNeedHide = false;
	/**
	 * Makes the HTTP-to-DVB switch fire after 1 ms instead of 2000 ms.
	 */
	private boolean flagHttpError = false;
	
	public MySurfaceViewSwitcher(Context context) 
	{
		super(context);
	}
	
	public MySurfaceViewSwitcher(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// The switch event is reported only while a 4K source is active, since httpUrl is null
			// otherwise.
			if(msg.arg1 == HANDLER_MSG_IP_TO_DVB)
			{
				// 切换显示播放的内容为DVB，同时将http隐藏
				// 切换http为0的mute属性 设置为无声
				Log.w(TAG, "switch to dvb surfaceview!!hide http view,and pause player");
				setViewHide(HTTP_PLAYER_INSTANCE);
				// DVB was started muted by the start branch, so its audio only begins once HTTP is
				// hidden.
				mVideoSurface[DVB_PLAYER_INSTANCE].setVolume(1.0f, 1.0f);
				if(mOnInfoListener != null)
				{
					if(httpUrl != null)
					{
						mOnInfoListener.onInfo(null, MEDIA_INFO_VIDEO__ICC_TO_DVB, 0);
					}
				}
			}
			else if(msg.arg1 == HANDLER_MSG_START_DVB_PLAYER)
			{
				Log.w(TAG, "create dvb live player call in ");
				if(mVideoSurface[DVB_PLAYER_INSTANCE]!=null)
				{
					// dvbUrl is read when the message arrives, but setVideoURI clears pending
					// messages first, so the URL always belongs to the current source.
					mVideoSurface[DVB_PLAYER_INSTANCE].setVideoURI(Uri.parse(dvbUrl),0);
					mVideoSurface[DVB_PLAYER_INSTANCE].start();
					mVideoSurface[DVB_PLAYER_INSTANCE].setVolume(0.0f, 0.0f);
				}
			}
		}
	};
	
	private IMediaPlayer.OnErrorListener mHttpErrorListener = new IMediaPlayer.OnErrorListener() 
	{
		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) 
		{
			Log.w(TAG, "onError what="+what+",extra = "+extra);
			// Drops the pending 3 s DVB start, which is then reposted to run 10 ms from now.
			handler.removeCallbacksAndMessages(null);
			flagHttpNeedHide = true;
			flagHttpError = true;
			if(dvbUrl != null)
				createSourceSwitchTask(10);//有错误则立刻切回dvb播放
			return false;
		}
	};
	
	private IMediaPlayer.OnInfoListener mHttpInfoListener = new IMediaPlayer.OnInfoListener() 
	{
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) 
		{
			Log.d(TAG, "http onInfo: arg0="+what+",arg1="+extra);
			if(what == MEDIA_INFO_VIDEO_RENDERING_START)
			{
				// The HTTP surface is created at 1x1, so it becomes visible only when its first
				// frame renders.
				setViewShow(HTTP_PLAYER_INSTANCE);
			}
			return false;
		}
	};
	
	private IMediaPlayer.OnPreparedListener mDvbPreparedListener = new IMediaPlayer.OnPreparedListener() 
	{
		@Override
		public void onPrepared(IMediaPlayer mp) {
			// The client listener is read at callback time, so it may be set before or after the
			// surfaces exist.
			if(mOnPreparedListener != null)
				mOnPreparedListener.onPrepared(mp);
		}
	};
	
	private IMediaPlayer.OnErrorListener mDvbErrorListener = new IMediaPlayer.OnErrorListener() 
	{
		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) 
		{
			if(mOnErrorListener != null)
				return mOnErrorListener.onError(mp, what, extra);
			return false;
		}
	};
	private IMediaPlayer.OnInfoListener mDvbInfoListener = new IMediaPlayer.OnInfoListener() 
	{
		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) 
		{
			Log.d(TAG, "dvb onInfo: arg0="+what+",arg1="+extra);
			if(what == MEDIA_INFO_VIDEO_RENDERING_START)
			{// dvb开始渲染后，延时切换到dvb画面并隐藏http画面
				// Example: with no HTTP error, DVB's first frame posts the switch, and 2000 ms
				// later HTTP is hidden and DVB unmuted.
				if(httpUrl != null)
				{
					if(flagHttpError == true)
						createSurfaceViewSwitchTask(1);//http出错，立刻切换到dvb画面
					else
						createSurfaceViewSwitchTask(2000);//2秒后切换到dvb画面
				}
				
				// Covers a source without HTTP: an HTTP surface left full-size by an earlier 4K
				// source is hidden at once.
				if(mVideoShowStatus[HTTP_PLAYER_INSTANCE] && flagHttpNeedHide)
				{
					setViewHide(HTTP_PLAYER_INSTANCE);
				}	
			}
			if(mOnInfoListener != null)
				return mOnInfoListener.onInfo(mp, what, extra);
			return false;
		}
	};
	
	
	/**
	 * Shrinks the surface to 1x1 instead of removing it, so its player can be shown again, and
	 * pauses and mutes it. The surface at id must already exist.
	 */
	private void setViewHide(int id)
	{
	  synchronized(mVideoShowStatus)
	  {	
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mVideoSurface[id].getLayoutParams();
		lp.width=1;
		lp.height=1;
		mVideoSurface[id].getHolder().setFixedSize(1, 1);
		int m = id&0x0f;
		mVideoSurface[id].pause();
		mVideoSurface[id].setVolume(0f, 0f);
		mVideoShowStatus[m] = false;
		Log.d(TAG, "setViewHide: id = "+id);
	  }
	}
	
	/**
	 * Restores full size, restarts playback if it stopped, and unmutes.
	 */
	private void setViewShow(int id)
	{
	  synchronized(mVideoShowStatus)
	  {	
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mVideoSurface[id].getLayoutParams();
		lp.width=FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height=FrameLayout.LayoutParams.MATCH_PARENT;
		mVideoSurface[id].getHolder().setFixedSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if(!mVideoSurface[id].isPlaying())
			mVideoSurface[id].start();
		mVideoSurface[id].setVolume(1f, 1f);
		mVideoShowStatus[id] = true;
		Log.d(TAG, "setViewShow: id = "+id);
	  }
	}
	/**
	 * Posts the DVB-start message; setVideoURI uses 3000 ms and the HTTP error path uses 10 ms.
	 */
	public void createSourceSwitchTask(int delay)
	{
		Log.w(TAG, "create source switch task!delay = "+delay);
		Message msg = new Message();
		msg.arg1 = HANDLER_MSG_START_DVB_PLAYER;
		msg.arg2 = 0;
		handler.sendMessageDelayed(msg, delay);
	}
	
	/**
	 * Posts the HTTP-to-DVB picture switch, usually from DVB's first rendered frame.
	 */
	public void createSurfaceViewSwitchTask(int delay)
	{
		Log.w(TAG, "create surfaceview switch task!delay = "+delay);
		Message msg = new Message();
		msg.arg1 = HANDLER_MSG_IP_TO_DVB;
		msg.arg2 = 0;
		handler.sendMessageDelayed(msg, delay);
	}
	
	public MySurfaceViewSwitcher(Context context,FrameLayout frameLayout)
	{
		super(context);
		this.frameLayout = frameLayout;
	}

	/**
	 * Reports only the DVB player, and needs setVideoURI to have created the surfaces.
	 */
	public boolean isPlaying()
	{
		return mVideoSurface[DVB_PLAYER_INSTANCE].isPlaying();
	}

	public void pause()
	{
		
	}

	/**
	 * These are stored and passed to each surface only when it is created, so they must be set
	 * before the first setVideoURI.
	 */
	private int desiredSize;
	private int measureSpec;
	public void resolveAdjustedSize(int desiredSize, int measureSpec) {
		this.desiredSize = desiredSize;
		this.measureSpec = measureSpec;
	}

	public void seekTo(long msec) 
	{
		
	}

	/**
	 * Like the completion listener below, this is given only to a DVB surface created after it is
	 * set.
	 */
	private Object mGeneralListener = null;
	public void setGeneralListener(Object listener) 
	{
		mGeneralListener = listener;
	}

	public void setKeepLastFrame(boolean keepLastFrame) {
		
	}

	private IMediaPlayer.OnPreparedListener mOnPreparedListener = null; 
	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) 
	{
		mOnPreparedListener = l;
	}

	private IMediaPlayer.OnCompletionListener mOnCompletionListener = null;
	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) 
	{
		mOnCompletionListener = l;
	}

	private IMediaPlayer.OnErrorListener mOnErrorListener = null;
	public void setOnErrorListener(IMediaPlayer.OnErrorListener l) 
	{
		mOnErrorListener = l;
	}

	private IMediaPlayer.OnInfoListener mOnInfoListener = null;
	public void setOnInfoListener(IMediaPlayer.OnInfoListener l) 
	{
		mOnInfoListener = l;
	}

	public void setSameVideoSwitch(boolean isTstv,int cycleTime) 
	{
		
	}

	public void setVideoBoundsOffset(Rect rect) 
	{
		
	}

	public void setVideoURI(Uri uri, int type)
	{
		setVideoURI(uri.toString(),type);
	}

	public void setVideoURI(String uri) 
	{
		
	}
	
	public void setVideoURI(String uri, int type) 
	{
		Log.d(TAG, "setVideoURI:"+uri+",flag="+type);
		// The previous URLs are kept before the fields are overwritten.
		lastHttpUrl = httpUrl;
		lastDvbUrl = dvbUrl;
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		flagHttpNeedHide = false;
		flagHttpError = false;
		httpUrl = null;
		dvbUrl = uri;
		// 4K类型的地址格式为 "http地址@@dvb地址"
		if(type == TYPE_4K && uri.indexOf("@@")>0)
		{
			String[] items = uri.split("@@");
			if(items != null)
			{
				httpUrl = items[0];
				dvbUrl = items.length > 1 ? items[1] : null;
			}
		}
		
		// The surfaces are created once and reused on later calls until stopPlayback nulls them.
		for(int i=0; i<2; i++)
		{
			if(mVideoSurface[i]==null)
			{
				mVideoSurface[i] = new VideoSurface(getContext());
				if(frameLayout!=null)
					frameLayout.addView(mVideoSurface[i]);
				else
					addView(mVideoSurface[i]);
				mVideoSurface[i].resolveAdjustedSize(desiredSize, measureSpec);
				if(i == HTTP_PLAYER_INSTANCE)
				{
					mVideoSurface[HTTP_PLAYER_INSTANCE].setOnErrorListener(mHttpErrorListener);
					mVideoSurface[HTTP_PLAYER_INSTANCE].setOnInfoListener(mHttpInfoListener);
					// Puts HTTP above DVB, so while both are full-size the HTTP picture covers
					// DVB.
					mVideoSurface[HTTP_PLAYER_INSTANCE].bringToFront();
					mVideoSurface[HTTP_PLAYER_INSTANCE].setUseSoftDecoder(true);
					setViewHide(HTTP_PLAYER_INSTANCE);
				}
				else
				{
					if(mOnCompletionListener!=null)
						mVideoSurface[DVB_PLAYER_INSTANCE].setOnCompletionListener(mOnCompletionListener);
					mVideoSurface[DVB_PLAYER_INSTANCE].setOnPreparedListener(mDvbPreparedListener);
					mVideoSurface[DVB_PLAYER_INSTANCE].setOnInfoListener(mDvbInfoListener);
					mVideoSurface[DVB_PLAYER_INSTANCE].setOnErrorListener(mDvbErrorListener);
					if(mGeneralListener != null)
						mVideoSurface[DVB_PLAYER_INSTANCE].setGeneralListener(mGeneralListener);
				}
			}
		}
		if(httpUrl!=null)
		{
			if(mVideoSurface[DVB_PLAYER_INSTANCE]!= null)
				mVideoSurface[DVB_PLAYER_INSTANCE].pause();//暂停dvb播放
			// The parameter is joined by plain concatenation with "&", so httpUrl is expected to
			// already carry a query string.
			mVideoSurface[HTTP_PLAYER_INSTANCE].setVideoURI(Uri.parse(httpUrl+"&4Ktest=1"), 0);
			mVideoSurface[HTTP_PLAYER_INSTANCE].start();
			if(dvbUrl != null)
				createSourceSwitchTask(3000);//3秒后启动dvb播放
		}
		else
		{
			// With no HTTP part, DVB plays alone right away and unmuted.
			flagHttpNeedHide = true;
			mVideoSurface[DVB_PLAYER_INSTANCE].setVideoURI(Uri.parse(dvbUrl), 0);
			mVideoSurface[DVB_PLAYER_INSTANCE].start();
		}
	}


	public void start() 
	{
		
	}


	public void stopPlayback() 
	{
		// Clears pending messages first, so a delayed start cannot touch the surfaces after they
		// are nulled.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		
		for(int i=0; i<2; i++)
		{
			if(mVideoSurface[i]!=null)
			{
				mVideoSurface[i].stopPlayback();
				if(frameLayout!=null)
					frameLayout.removeView(mVideoSurface[i]);
				else
					removeView(mVideoSurface[i]);
				// Nulling the slots makes the next setVideoURI build fresh surfaces and listeners.
				mVideoSurface[i] = null;
			}
		}
	}
}
