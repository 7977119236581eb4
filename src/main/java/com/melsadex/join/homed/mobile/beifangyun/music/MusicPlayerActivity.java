/*
 * Shows and controls the track held by the MusicPlayerManager singleton. onResume calls initData,
 * which either asks MusicService to open the intent's musicid at its offtime or redraws the
 * current track through resume and start. start fills the labels, binds MusicService once, loads
 * the poster, fetches the lyrics and schedules LrcTask every 200 ms; LrcTask reads the service
 * position and moves the lyric view and progress bar on the UI thread. Lyrics are downloaded on a
 * plain thread, converted to lrc lines where needed, and handed to a main-thread Handler through
 * the shared lyric field. Song changes and play-state changes arrive through update, because the
 * activity registers with ObserverManage in initUI and removes itself in onDestroy.
 */
package com.melsadex.join.homed.mobile.beifangyun.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.observable.ObserverManage;
import com.melsadex.join.homed.mobile.beifangyun.widget.CircleView;
import com.melsadex.join.homed.mobile.beifangyun.widget.HProgressBar;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.DefaultLrcBuilder;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.ILrcBuilder;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.ILrcView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.LrcRow;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.LrcView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicBrowsePopupWindow;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.mobile.service.MusicService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayerActivity extends BaseActivity implements Observer {
    public static String TAG = MusicPlayerActivity.class.getSimpleName();
    private ImageView poster;
    private TextView title, singer, album;
    private LrcView mLrcView;
    private CircleView pause, front, next;
    private TextView back, menu, text;
    private View titleView;
    private TextView starttime, endtime;
    private TextView download, favorite;
    private HProgressBar mProgressBar;
    private String lyric = "";
    private MusicService musicService;
    /**
     * Starts true and is cleared only by unLockButton, which start calls; while it is set, the
     * previous and next buttons do nothing.
     */
    private Boolean lockButton = true;
    /**
     * Track length in milliseconds, set in start from the detail's duration times 1000; until then
     * it is 0, which LrcTask treats as no progress.
     */
    long duration = 0;
    /**
     * 0 means not a favourite; the favourite click flips it between 0 and 1 only after the server
     * answers success.
     */
    int isFavorite = 0;
    /**
     * Only stores the MusicService instance taken from the PlayBind binder; LrcTask skips every
     * tick while musicService is null.
     */
    private ServiceConnection serviceConnect = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.PlayBind) service).getService();
            Log.i(TAG, "service connect");
        }
    };
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every view wired in initUI and dispatches on the view id.
            switch (v.getId()) {
                case R.id.title_back:
                    onBackPressed();
                    break;
                case R.id.music_pause:
                    MusicPlayerManager.getInstance().pauseOrPlay();
                    break;
                case R.id.music_font:
                    // Previous and next are ignored until start has unlocked the controls;
                    // play/pause is not checked against the lock.
                    if (!lockButton) {
                        MusicPlayerManager.getInstance().playPre();
                    }
                    break;
                case R.id.music_next:
                    if (!lockButton) {
                        MusicPlayerManager.getInstance().playNext();
                    }
                    break;
                case R.id.music_favorite:
                    String url;
                    // The request follows the current flag, set when it is 0 and cancel otherwise,
                    // for the manager's current play id with the access token in the query.
                    if (isFavorite == 0) {
                        url = AppSettings.slaveUrl + "favorite/set?accesstoken=" + AppSettings.accessToken + "&id=" + MusicPlayerManager.getInstance().getCurrentPlayId();
                    } else {
                        url = AppSettings.slaveUrl + "favorite/cancel?accesstoken=" + AppSettings.accessToken + "&id=" + MusicPlayerManager.getInstance().getCurrentPlayId();
                    }
                    JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new JSONApiHelper.StringResponseListener() {
                        @Override
                        public void onResponse(String content) {
                            try {
                                // A reply whose ret_msg is not success, or one that is not JSON or
                                // lacks the key, skips the toggle and falls through to the failure
                                // toast.
                                if (new JSONObject(content).getString("ret_msg").equals("success")) {
                                    // Flips 0 to 1 and 1 to 0 before recolouring the icon.
                                    isFavorite = (isFavorite + 1) % 2;
                                    refreshFavorite();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(MobileApplication.instance, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.title_right:
                    List<MusicPlayObject.MusicPlayItem> mMusicList = MusicPlayerManager.getInstance().getMusicList();
                    // No popup is shown when the manager has no play list.
                    if (mMusicList == null || mMusicList.size() == 0) {
                        return;
                    }
                    window = new MusicBrowsePopupWindow(MusicPlayerActivity.this, mMusicList, MusicPlayerManager.getInstance().getCurrentPlayId());
                    window.showAtLocation((View) findViewById(R.id.musicplay),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    window.setListener(new MusicBrowsePopupWindow.MusicListener() {
                        @Override
                        public void onPLayModeChanged(int playmode) {

                        }

                        @Override
                        public void onItemClick(String id) {
                            // Picking an entry starts that track at offset 0 through the service;
                            // the screen redraws when the manager reports OPERATION_PLAYER_SUCCEED
                            // in update.
                            MusicPlayerManager.getInstance().setPlayId(id, 0);
                            MusicService.openMusic(MusicPlayerActivity.this);
                        }
                    });
                    break;
            }
        }
    };
    private MusicBrowsePopupWindow window;
    /**
     * Set by onNewIntent so that the next initData redraws the playing track instead of acting on
     * the intent's musicid; initData clears it.
     */
    private boolean isNotify = false;
    /**
     * Period in milliseconds between LrcTask runs.
     */
    private static final long mPalyTimerDuration = 200L;
    private Handler mHandler = null;
    private ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor = null;
    /**
     * Handle of the running LrcTask schedule; start cancels it before scheduling a new one, so
     * only one schedule ticks.
     */
    private ScheduledFuture<?> mLrcFuture = null;
    /**
     * True while serviceConnect is bound; start binds only when it is false, and onPause unbinds
     * and clears it, so each resume binds again on the next start.
     */
    private boolean isRegister = false;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress runs from 0 to 1000, the scale LrcTask writes, and duration is in
            // milliseconds, so dividing by 1000 twice gives the seconds the end label also uses:
            // 240000 ms at progress 500 gives 120.
            long newposition = duration * progress / 1000 / 1000;
            starttime.setText(TimeUtils.formatShortDuration(newposition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Same scale with a single division, so the manager receives milliseconds: 240000 ms
            // at progress 500 seeks to 120000.
            long newposition = duration * seekBar.getProgress() / 1000;
            MusicPlayerManager.getInstance().seek((int) newposition);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        initUI();
    }

    private void initUI() {
        poster = (ImageView) findViewById(R.id.music_poster);
        title = (TextView) findViewById(R.id.music_title);
        mLrcView = (LrcView) findViewById(R.id.music_lrc);
        pause = (CircleView) findViewById(R.id.music_pause);
        IconFont.applyToTextView(pause);
        front = (CircleView) findViewById(R.id.music_font);
        IconFont.applyToTextView(front);
        next = (CircleView) findViewById(R.id.music_next);
        IconFont.applyToTextView(next);
        singer = (TextView) findViewById(R.id.music_singer);
        album = (TextView) findViewById(R.id.music_album);
        back = (TextView) findViewById(R.id.title_back);
        IconFont.applyToTextView(back);
        text = (TextView) findViewById(R.id.title_text);
        menu = (TextView) findViewById(R.id.title_right);
        IconFont.applyToTextView(menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText(R.string.icon_sort);
        titleView = findViewById(R.id.newtitle1);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        starttime = (TextView) findViewById(R.id.music_starttime);
        endtime = (TextView) findViewById(R.id.music_sendtime);
        download = (TextView) findViewById(R.id.music_download);
        favorite = (TextView) findViewById(R.id.music_favorite);
        IconFont.applyToTextView(download);
        IconFont.applyToTextView(favorite);
        mProgressBar = (HProgressBar) findViewById(R.id.music_seek);
        mProgressBar.setEnabled(true);
        mProgressBar.setOnSeekBarChangeListener(mSeekListener);
        back.setOnClickListener(listener);
        pause.setOnClickListener(listener);
        front.setOnClickListener(listener);
        next.setOnClickListener(listener);
        download.setOnClickListener(listener);
        favorite.setOnClickListener(listener);
        menu.setOnClickListener(listener);
        // The controls stay locked until the first start call unlocks them.
        lockButton();
        // A single thread runs LrcTask, so ticks never overlap.
        mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        // Created on the main thread, so message 0 is handled there; it is the only message, and
        // it is sent after lyric has been filled.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Stores the lyric text itself in the manager as the ksc path; resume passes
                    // it back to start, so returning to the screen reuses it instead of
                    // downloading again.
                    MusicPlayerManager.getInstance().setKscFilePath(lyric);
                    ILrcBuilder builder = new DefaultLrcBuilder();
                    List<LrcRow> rows = builder.getLrcRows(lyric);
                    mLrcView.setLrc(rows);
                    // Parses the rows and shows them from the top; LrcTask then moves the view to
                    // the playing time.
                    mLrcView.seekLrc(0, false);
                }
                super.handleMessage(msg);
            }
        };
        mLrcView.setListener(new ILrcView.LrcViewListener() {
            @Override
            public void onLrcSeeked(int newPosition, LrcRow row) {
                Log.d(TAG, "onLrcSeeked:" + row.time+",newPosition="+newPosition);
                // Dragging the lyrics seeks playback to the chosen row's time, not to newPosition.
                MusicPlayerManager.getInstance().seek((int)row.time);
            }
        });
        ObserverManage.getObserverManage().addObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so getIntent in initData still returns the starting
        // intent; this flag makes that call show the current track instead.
        isNotify = true;
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        // initData runs on every resume, so returning to the screen checks again which track
        // should be shown.
        initData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        // Unbinding here means start binds again after the next resume.
        if (isRegister) {
            unbindService(serviceConnect);
            isRegister = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ObserverManage.getObserverManage().deleteObserver(this);
        // shutdownNow stops further LrcTask runs once the activity is gone.
        mScheduledThreadPoolExecutor.shutdownNow();
        super.onDestroy();
    }

    private void resetUI() {
        pause.setText(R.string.icon_videoview_pause);
        mProgressBar.setProgress(0);
    }

    private void initData() {
        String currentId = MusicPlayerManager.getInstance().getCurrentPlayId();
        String musicId = getIntent().getStringExtra("musicid");
        // With no current track, the intent's track is started at its offtime, which defaults to
        // 0.
        if (currentId == null || currentId.equals("")) {
            int offtime = getIntent().getIntExtra("offtime", 0);
            MusicPlayerManager.getInstance().setPlayId(musicId, offtime);
            MusicService.openMusic(this);
        } else if (isNotify || musicId == null || (MusicService.isServiceRunning && musicId.endsWith(currentId))) {
            resume();
        } else {
            int offtime = getIntent().getIntExtra("offtime", 0);
            MusicPlayerManager.getInstance().setPlayId(musicId, offtime);
            MusicService.openMusic(this);
        }
        isNotify = false;
    }

    private void resume() {
        Log.i(TAG, "resume");
        MusicPlayerManager songManager = MusicPlayerManager.getInstance();
        if (songManager.getStatus() == MusicPlayerManager.MUSIC_PLAY) {
            pause.setText(R.string.icon_videoview_pause);
        } else {
            pause.setText(R.string.icon_videoview_play);
        }
        // The manager's cached lyric text is passed on, so start skips the download when it is
        // present.
        start(songManager.getMusicDetail(), songManager.getKscFilePath());
    }

    private void start(MusicDetail musicDetail, String mylrc) {
        // Scales the detail duration by 1000 into milliseconds, and the end label divides it back:
        // 240 becomes 240000 and the label gets 240.
        duration = musicDetail.getDuration() * 1000;
        unLockButton();
        endtime.setText(TimeUtils.formatShortDuration(duration / 1000));
        title.setText(musicDetail.getMusic_name());
        singer.setText("演唱：" + musicDetail.getSinger_name());
        album.setText("专辑：" + musicDetail.getAlbum_name());
        text.setText(musicDetail.getMusic_name());
        pause.setText(R.string.icon_videoview_pause);
        isFavorite = musicDetail.getIs_favorite();
        refreshFavorite();
        // Binding happens once per resume cycle and gives LrcTask its MusicService.
        if (!isRegister) {
            Intent intent = new Intent(this, MusicService.class);
            bindService(intent, serviceConnect, Context.BIND_AUTO_CREATE);
            isRegister = true;
        }
        if (!TextUtils.isEmpty(musicDetail.getPoster_list().getPostUrl())) {
            ImageCacheLoader.getFetcher(this).loadImage(musicDetail.getPoster_list().getPostUrl(), poster);
        }
        if (mLrcFuture != null) {
            // Passing false lets a run already in progress finish instead of interrupting it.
            mLrcFuture.cancel(false);
        }
        // The first run comes after 1000 ms, then one every 200 ms.
        mLrcFuture = mScheduledThreadPoolExecutor.scheduleAtFixedRate(new LrcTask(), 1000, mPalyTimerDuration,
                TimeUnit.MILLISECONDS);
        // The query flag is appended to every lyric URL, and the extension checks in getLyric
        // search this whole string.
        getLyric(musicDetail.getLyric_url() + "?decode=1", mylrc);
    }

    private void getLyric(final String lyricurl, String mylrc) {
        // With cached lyrics no download runs; the handler builds rows from them.
        if (!TextUtils.isEmpty(mylrc)) {
            lyric = mylrc;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        } else {
            Log.i(TAG, "getLyric:" + lyricurl);
            // Network and parsing run off the main thread; results reach the view only through
            // mHandler.
            Runnable lyricTask = new Runnable() {
                @Override
                public void run() {
                    StringBuffer sb = new StringBuffer();
                    InputStream input = null;
                    try {
                        URL url = new URL(lyricurl);
                        input = new BufferedInputStream(url.openStream());
                        BufferedReader br;
                        // krc and lrc files are read as UTF-8; every other URL is read as GBK.
                        if (lyricurl.contains(".krc") || lyricurl.contains(".lrc")) {
                            br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                        } else if (lyricurl.contains(".lyc")) {
                            br = new BufferedReader(new InputStreamReader(input, "GBK"));
                        } else {
                            br = new BufferedReader(new InputStreamReader(input, "GBK"));
                        }
                        Log.i(TAG, "br.toString:" + br.toString());
                        String data;
                        while ((data = br.readLine()) != null) {
                            if (lyricurl.contains(".krc") || lyricurl.contains(".lyc")) {
                                // convert "[start,length]" line headers and "<...>" word timings into plain lrc lines
                                String tm = "";
                                // group(1) holds only the first number, so the split returns it
                                // whole and tm becomes the line's start time; each header found is
                                // stripped from the text.
                                Pattern p = Pattern.compile("\\[(\\d+),(\\d+)\\]");
                                Pattern p2 = Pattern.compile("<(.*?)>");
                                Matcher m = p.matcher(data);
                                while (m.find()) {
                                    String castTime = m.group(1);
                                    String[] timeParts = castTime.split(",");
                                    if (timeParts != null && timeParts.length > 0) tm = timeParts[0];
                                    String header = m.group(0);
                                    data = data.replace(header, "");
                                }
                                m = p2.matcher(data);
                                // Removes each angle-bracket timing tag and trims what is left.
                                while (!m.hitEnd() && m.find()) {
                                    String word = m.group(1);
                                    data = data.replace("<" + word + ">", "");
                                    data = data.trim();
                                }
                                // Rebuilds the line as an lrc timestamp, e.g.
                                // "[1500,300]<0,300,0>Hi" becomes the text "Hi" prefixed with
                                // TimeUtils.formatShortDuration(1500 / 1000).
                                if (!TextUtils.isEmpty(tm) && TextUtils.isDigitsOnly(tm))
                                    data = "[" + TimeUtils.formatShortDuration(Long.parseLong(tm) / 1000) + "]" + data;
                            }
                            // Every line, converted or not, is joined with CRLF into the text that
                            // DefaultLrcBuilder later parses.
                            sb.append(data + "\r\n");
                        }
                        // lyric is written here on the download thread and read by the handler
                        // after the message is sent.
                        lyric = sb.toString();
                        Log.i(TAG, "lyric:" + lyric);
                        input.close();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        // Any failure is logged and no message is sent, so the lyric view keeps
                        // its previous rows.
                        Log.i("TAG", "Exception:" + e.getMessage());
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            };
            new Thread(lyricTask).start();
        }
    }

    /**
     * Locks the controls until a track's details arrive in start, and again when the manager
     * reports MUSIC_INIT.
     */
    private void lockButton() {
        lockButton = true;
        front.setTextColor(getResources().getColor(R.color.bg_search));
        pause.setTextColor(getResources().getColor(R.color.bg_search));
        next.setTextColor(getResources().getColor(R.color.bg_search));
        menu.setTextColor(getResources().getColor(R.color.bg_search));
        mProgressBar.setEnabled(false);
    }

    /**
     * Reverses lockButton by restoring white icons and enabling seeking; start calls it each time
     * a track's details are shown.
     */
    private void unLockButton() {
        lockButton = false;
        front.setTextColor(getResources().getColor(R.color.white));
        pause.setTextColor(getResources().getColor(R.color.white));
        next.setTextColor(getResources().getColor(R.color.white));
        menu.setTextColor(getResources().getColor(R.color.white));
        mProgressBar.setEnabled(true);
    }

    /**
     * Colours the favourite icon from isFavorite; any nonzero value uses the love colour.
     */
    void refreshFavorite() {
        if (isFavorite != 0) {
            favorite.setTextColor(getResources().getColor(R.color.channel_manage_item_love_color));
        } else {
            favorite.setTextColor(getResources().getColor(R.color.lightpick));
        }
    }

    /**
     * Runs on the executor thread even though it extends Thread; only the UI changes are posted to
     * the main thread.
     */
    class LrcTask extends Thread {
        @Override
        public void run() {
            // Nothing is updated until the service is bound and the manager reports MUSIC_PLAY.
            if (musicService == null)
                return;
            if (MusicPlayerManager.getInstance().getStatus() != MusicPlayerManager.MUSIC_PLAY)
                return;
            final long timePassed = musicService.getCurrentPosition();//播放的时间
            // Positions outside 0 to the service duration are logged and skipped.
            if (timePassed < 0 || timePassed > musicService.getDuration()) {
                Log.i(TAG, "timePassed:" + timePassed);
                return;
            }
            MusicPlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLrcView.seekLrcToTime(timePassed);
                    // The bar stays at 0 while duration is unknown, and neither the bar nor the
                    // label moves once the position reaches duration; 60000 ms of 240000 sets
                    // progress 250.
                    if (duration == 0) mProgressBar.setProgress(0);
                    else if (timePassed < duration) {
                        mProgressBar.setProgress((int) (timePassed * 1000 / duration));
                        starttime.setText(TimeUtils.formatShortDuration(timePassed / 1000));
                    }
                }
            });
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof MusicPlayerManager) {
            MusicPlayerManager songMessageTemp = (MusicPlayerManager) data;
            Log.i(TAG, "type:" + songMessageTemp.getOperateType() + ",status:" + songMessageTemp.getStatus());
            switch (songMessageTemp.getOperateType()) {
                // status update
                case MusicPlayerManager.OPERATION_CHANGE_SONG:
                    // MUSIC_INIT locks the controls until OPERATION_PLAYER_SUCCEED leads to start;
                    // play and pause only swap the icon.
                    if (songMessageTemp.getStatus() == MusicPlayerManager.MUSIC_INIT) {
                        lockButton();
                    } else if (songMessageTemp.getStatus() == MusicPlayerManager.MUSIC_PLAY) {
                        pause.setText(R.string.icon_videoview_pause);
                    } else if (songMessageTemp.getStatus() == MusicPlayerManager.MUSIC_PAUSE) {
                        pause.setText(R.string.icon_videoview_play);
                    } else if (songMessageTemp.getStatus() == MusicPlayerManager.MUSIC_ERROR) {
                    }
                    break;
                // current music changed
                case MusicPlayerManager.OPERATION_PLAYER_SUCCEED:
                    // A new track succeeded, so everything is redrawn, the LrcTask schedule
                    // restarts and its lyrics are loaded.
                    start(songMessageTemp.getMusicDetail(), songMessageTemp.getKscFilePath());
                    break;
            }
        }
    }
}
