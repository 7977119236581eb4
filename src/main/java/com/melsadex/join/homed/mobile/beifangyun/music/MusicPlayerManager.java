/*
 * Keeps the app's shared music playback state (status, last operation, song detail, position,
 * playlist, singer image) in one lazily created instance. After each change it broadcasts that
 * instance through ObserverManage, and observers then read the fields. setPlayId fetches song info
 * with JSONApiHelper and parses it with Gson. On success it stores the detail and starts a
 * background download of the singer icon, which sends a second notification when done. playPre and
 * playNext find the current id in musicList, step with wrap-around, and hand the new id to
 * setPlayId.
 */
package com.melsadex.join.homed.mobile.beifangyun.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.mobile.beifangyun.observable.ObserverManage;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicPlayerManager 
{
    private static final String TAG = "MusicPlayerManager";
    public static final int OPERATION_CHANGE_SONG = 1000;//切换歌曲
    public static final int OPERATION_SEEK = 1001;//调帧
    public static final int OPERATION_SINGER_BITMAP_LOADED = 1002;//歌手图片加载完成
    public static final int OPERATION_NULL = 1003;//无
    public static final int OPERATION_PLAYER_SUCCEED = 1004;//正常播放
    public static final int OPERATION_GETINFO_SUCCEED = 1005;//正常获取歌曲信息
    
    public static final int MUSIC_INIT = 0;//初始状态，可以切换歌曲
    public static final int MUSIC_PLAY = 1;//播放状态
    public static final int MUSIC_PAUSE = 2;//暂停状态
    public static final int MUSIC_ERROR = 3;//播放器出错
    
    public static final String ERROR_MESSAGE_SONG_NULL = "请选择播放歌曲";
    public static final String ERROR_MESSAGE_GETINFO = "获取播放歌曲信息失败";
    public static final String ERROR_MESSAGE_SONG_CLOSE = "播放歌曲已关闭";
    /**
     * Set to one of the OPERATION_ codes before each notification so observers can tell which kind
     * of change it reports.
     */
    private int operateType = OPERATION_NULL;           //操作事件
    /**
     * Starts as MUSIC_ERROR and becomes MUSIC_PLAY only after a song's info loads successfully.
     */
    private int status = MUSIC_ERROR;                  //状态
    private boolean SCREEN_OFF = false;                 //停止状态
    private MusicDetail musicDetail = null;             //歌曲详情
    private String errorMessage = ERROR_MESSAGE_SONG_CLOSE;    //错误信息
    private int currentPosition = 0;                    //当前位置
    private String kscFilePath = null;                   //字幕路径
    private List<MusicPlayObject.MusicPlayItem> musicList = new ArrayList<MusicPlayObject.MusicPlayItem>();
    /**
     * Runs singer-icon downloads off the caller's thread.
     */
    private static ExecutorService mPool = Executors.newCachedThreadPool();
    /**
     * The notification payload; it is assigned only by getInstance.
     */
    public static MusicPlayerManager mSongMessage = null;
    private String currentPlayId = null;
    /**
     * Start offset handed to setPlayId; it is stored only once the song info loads.
     */
    private int offtime = 0;
    private Bitmap singerBitmap = null;
    
    /**
     * Creates the instance on first call and returns that same instance afterwards.
     */
    public static MusicPlayerManager getInstance() 
    {
        if (mSongMessage == null) 
        {
            mSongMessage = new MusicPlayerManager();
        }
        return mSongMessage;
    }
    
    public MusicPlayerManager() 
    {
        operateType = OPERATION_NULL;
        status = MUSIC_ERROR;
        SCREEN_OFF = false;
        musicDetail = null;
        errorMessage = ERROR_MESSAGE_SONG_CLOSE;
        currentPosition = 0;
        kscFilePath = null;
        musicList = new ArrayList<MusicPlayObject.MusicPlayItem>();
        currentPlayId = null;
		offtime = 0;
		singerBitmap = null;
    }

    /**
     * Clears playback flags and position but keeps musicDetail, currentPlayId, musicList,
     * kscFilePath and the bitmap.
     */
    public void reset() 
    {
        SCREEN_OFF = false;
        status = MUSIC_ERROR;
        errorMessage = ERROR_MESSAGE_SONG_CLOSE;
        currentPosition = 0;
        offtime = 0;
    }

    /**
     * Notifies once right away with MUSIC_INIT and OPERATION_CHANGE_SONG, then again when the
     * response arrives. Until then currentPlayId, musicDetail and offtime still describe the
     * previous song.
     */
    public void setPlayId(final String id, final int offTime) 
    {
        operateType = OPERATION_CHANGE_SONG;
        status = MUSIC_INIT;
        ObserverManage.getObserverManage().setMessage(mSongMessage);
        // The id is appended without URL encoding.
        String getUrl = AppSettings.slaveUrl + "media/music/get_info?accesstoken=" + AppSettings.accessToken
                + "&postersize=1280x720|138x138&musicid=" + id;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, getUrl, null, new JSONApiHelper.StringResponseListener() 
        {
            @Override
            public void onResponse(String content) 
            {
                Log.i(TAG, "content:" + content);
                Gson gson = new Gson();
                MusicDetail detail = gson.fromJson(content, MusicDetail.class);
                // Success needs at least one attribute_info entry with a non-empty url. Otherwise
                // the status becomes MUSIC_ERROR and musicDetail and currentPlayId are left
                // unchanged.
                if (detail != null && detail.getAttribute_info() != null && detail.getAttribute_info().size() > 0
                        && !TextUtils.isEmpty(detail.getAttribute_info().get(0).getUrl())) 
                {
                    operateType = OPERATION_GETINFO_SUCCEED;
                    status = MUSIC_PLAY;
                    SCREEN_OFF = false;
                    musicDetail = detail;
                    errorMessage = ERROR_MESSAGE_SONG_CLOSE;
                    // Position and subtitle path restart for the new song.
                    currentPosition = 0;
                    kscFilePath = null;
                    currentPlayId = id;
					offtime = offTime;
                    ObserverManage.getObserverManage().setMessage(mSongMessage);
                    // Called after the notification, so observers see the detail first and get
                    // OPERATION_SINGER_BITMAP_LOADED later. Meanwhile singerBitmap still holds the
                    // previous image.
                    getBitmap();
                } 
                else 
                {
                    status = MUSIC_ERROR;
                    errorMessage = ERROR_MESSAGE_GETINFO;
                    ObserverManage.getObserverManage().setMessage(mSongMessage);
                }
            }
        });
    }
    
    private void getBitmap(){
    	if(musicDetail != null && !TextUtils.isEmpty(musicDetail.getPoster_list().getSingerIcon())){
    		mPool.submit(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Reads musicDetail when the task runs, not when it was submitted.
						URL imgUrl = new URL(musicDetail.getPoster_list().getSingerIcon());
						URLConnection connect = imgUrl.openConnection();
						// Connect timeout is 3000 ms.
						connect.setConnectTimeout(3000);
						final InputStream is = connect.getInputStream();
						try {
							// decodeStream returns null for undecodable data, and the null is
							// still stored and announced.
							singerBitmap = BitmapFactory.decodeStream(is);
						} finally {
							// The finally block closes the stream even if decoding throws.
							is.close();
						}
						
						Log.i(TAG,"getBitmap");
						operateType = OPERATION_SINGER_BITMAP_LOADED;
						// notifyObservers runs observers synchronously, so this one reaches them
						// on the pool thread.
						ObserverManage.getObserverManage().setMessage(mSongMessage);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
    	}
    }
    
    /**
     * After recycle, any Bitmap a caller got earlier from getSingerBitmap must no longer be drawn.
     */
    public void resetSingerBitmap(){
    	if (singerBitmap != null) {
    		singerBitmap.recycle();
    	}
    	singerBitmap = null;
    }

    /**
     * Flips only between PLAY and PAUSE; in INIT or ERROR the status is unchanged, yet observers
     * are still notified.
     */
    public void pauseOrPlay() 
    {
        operateType = OPERATION_CHANGE_SONG;

        if (status == MUSIC_PLAY) 
        {
            status = MUSIC_PAUSE;
        } 
        else if (status == MUSIC_PAUSE) 
        {
            status = MUSIC_PLAY;
        }
        ObserverManage.getObserverManage().setMessage(mSongMessage);
    }

    public void playPre() 
    {
        operateType = OPERATION_CHANGE_SONG;
        // Does nothing except set operateType when the list is empty or no song has loaded.
        if (musicList != null && musicList.size() > 0 && currentPlayId != null) 
        {
            int index = -1;
            for (int i = 0; i < musicList.size(); i++) 
            {
                if (musicList.get(i).getMusic_id().equals(currentPlayId)) 
                {
                    index = i;
                    break;
                }
            }
            // An id not found in the list counts as index 0, so previous then goes to the last
            // item.
            if (index < 0 || index >= musicList.size()) 
            {
                index = 0;
            }
            offtime = 0;
            // Adding size keeps the result non-negative, e.g. index 0 with size 5 gives (0-1+5)%5
            // = 4.
            index = (index - 1 + musicList.size()) % musicList.size();
            setPlayId(musicList.get(index).getMusic_id(), 0);
            // Logs the old id, because currentPlayId updates only in the response callback.
            Log.i(TAG, "pre play id:" + currentPlayId);
        }
    }

    public void playNext() 
    {
        operateType = OPERATION_CHANGE_SONG;
        if (musicList != null && musicList.size() > 0 && currentPlayId != null) 
        {
            int index = -1;
            for (int i = 0; i < musicList.size(); i++) 
            {
                if (musicList.get(i).getMusic_id().equals(currentPlayId)) 
                {
                    index = i;
                    break;
                }
            }
            // An id not found in the list counts as index 0, so next plays item 1.
            if (index < 0 || index >= musicList.size()) 
            {
                index = 0;
            }
            offtime = 0;
            // Wraps past the end, e.g. index 4 with size 5 gives 0.
            index = (index + 1) % musicList.size();
            setPlayId(musicList.get(index).getMusic_id(), 0);
            Log.i(TAG, "next play id:" + currentPlayId);
        }
    }

    public void seek(int pos) 
    {
        operateType = OPERATION_SEEK;
        // Accepts pos only strictly between 0 and duration*1000, e.g. duration 200 allows 1 to
        // 199999. Rejected values still set OPERATION_SEEK but send no notification.
        if (musicDetail != null && pos > 0 && pos < musicDetail.getDuration()*1000) 
        {
            currentPosition = pos;
            ObserverManage.getObserverManage().setMessage(mSongMessage);
        }
    }

    public int getOperateType() 
    {
        return operateType;
    }

    /**
     * This setter and the ones below change fields without notifying observers.
     */
    public void setOperateType(int operateType) 
    {
        this.operateType = operateType;
    }

    public int getStatus() 
    {
        return status;
    }

    public void setStatus(int status) 
    {
        this.status = status;
    }

    public String getErrorMessage() 
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) 
    {
        this.errorMessage = errorMessage;
    }

    public String getKscFilePath() 
    {
        return kscFilePath;
    }

    public void setKscFilePath(String kscFilePath) 
    {
        this.kscFilePath = kscFilePath;
    }

    public boolean isSCREEN_OFF() 
    {
        return SCREEN_OFF;
    }

    public void setSCREEN_OFF(boolean screenOff) 
    {
        SCREEN_OFF = screenOff;
    }

    public int getCurrentPosition() 
    {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) 
    {
        this.currentPosition = currentPosition;
    }

    public MusicDetail getMusicDetail() 
    {
        return musicDetail;
    }

    public void setMusicDetail(MusicDetail musicDetail) 
    {
        this.musicDetail = musicDetail;
    }

    /**
     * Returns the stored list itself; callers that edit it change what playPre and playNext step
     * through.
     */
    public List<MusicPlayObject.MusicPlayItem> getMusicList() 
    {
        return musicList;
    }

    public void setMusicList(List<MusicPlayObject.MusicPlayItem> musicList) 
    {
        this.musicList = musicList;
    }

    public String getCurrentPlayId() 
    {
        return currentPlayId;
    }

    public void setCurrentPlayId(String currentPlayId) 
    {
        this.currentPlayId = currentPlayId;
    }

    public int getOfftime()
	{
		return offtime;
	}

	public void setOfftime(int offtime)
	{
		this.offtime = offtime;
	}

	public Bitmap getSingerBitmap()
	{
		return singerBitmap;
	}

	public void setSingerBitmap(Bitmap singerBitmap)
	{
		this.singerBitmap = singerBitmap;
	}

}
