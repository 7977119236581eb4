/*
 * Runs one shared media player for other processes through ContentProvider queries. Each query
 * path names a player command, its query parameters carry the arguments, and a one-row "val"
 * cursor carries any result back. Player events go back to clients as change notifications on URIs
 * under the same authority. query and setDisplay are synchronized on the provider, and the
 * main-looper delayed stop locks the same instance, so none of them touches mPlayer or playingPath
 * at the same time as another. The same-video switch lets a client keep the current stream playing
 * across stop, release and setDataSource when the new path is the same program.
 */
package com.melsadex.join.mediaplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayerProvider extends ContentProvider implements IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener {

    /**
     * Codes that sMatcher returns for each command path; they must stay distinct and differ from
     * UriMatcher.NO_MATCH (-1).
     */
    static final int PAUSE = 4;
    static final int GET_DURATION = 9;
    static final int GET_PROP = 14;
    static final int GET_CURRENT_POSITION = 8;
    static final int SET_VOD_SERVER = 11;
    static final int SET_PROP = 15;
    static final int RELEASE = 6;

    static final int IS_PLAYING = 12;
    static final int SET_SAME_VIDEO_SWITCH = 13;
    static final int SET_PLAY_TYPE = 10;
    static final int START = 2;
    static final int SET_DATA_SOURCE = 1;
    static final int SET_DISPLAY = 7;
    static final int SEEK_TO = 5;
    static final int STOP = 3;

    static final int MSG_DELAYED_STOP = 1;

    static final String TAG = "MediaPlayerProvider";

    /**
     * Used both to register the command paths and to build the notification URIs; init registers
     * only once, so the matcher keeps whatever value this held at the first query.
     */
    public static String AUTHORITY = "com.melsadex.join.homed.player.Provider";
    private static UriMatcher sMatcher;
    /**
     * Set in onCreate so that the static setPlayerDisplay can reach the instance.
     */
    private static MediaPlayerProvider sMe;

    /**
     * Created lazily by initMPlayer in SET_DATA_SOURCE, SET_PLAY_TYPE, SET_VOD_SERVER and
     * SET_PROP, and set back to null by RELEASE or the delayed stop.
     */
    IMediaPlayer mPlayer = null;

    /**
     * 0 is normal, 1 is armed by SET_SAME_VIDEO_SWITCH while playing, and 2 means a matching
     * setDataSource reused the running stream; START returns it to 0.
     */
    int mSameVideoSwitch = 0;
    /**
     * Last path given to SET_DATA_SOURCE; isProgramChanged compares new paths against it, and
     * stop, release or the delayed stop clear it.
     */
    Uri playingPath = null;

    /**
     * Bound to the main looper, so the delayed stop runs there whatever thread served the query
     * that scheduled it.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELAYED_STOP) {
                Log.d(TAG,"sameVideoSwitch do delayed stop");
                // Takes the same lock as the synchronized query, so the stop cannot interleave
                // with a command.
                synchronized (MediaPlayerProvider.this) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                        playingPath = null;
                    }
                }
            }
        }
    };

    /**
     * Builds the matcher on the first query and does nothing on later calls.
     */
    static void init() {

        if (sMatcher != null)
            return;

        sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sMatcher.addURI(AUTHORITY, "setDataSource", SET_DATA_SOURCE);
        sMatcher.addURI(AUTHORITY, "start", START);
        sMatcher.addURI(AUTHORITY, "stop", STOP);
        sMatcher.addURI(AUTHORITY, "pause", PAUSE);
        sMatcher.addURI(AUTHORITY, "seekTo", SEEK_TO);
        sMatcher.addURI(AUTHORITY, "release", RELEASE);
        sMatcher.addURI(AUTHORITY, "setDisplay", SET_DISPLAY);
        sMatcher.addURI(AUTHORITY, "getCurrentPosition", GET_CURRENT_POSITION);
        sMatcher.addURI(AUTHORITY, "getDuration", GET_DURATION);
        sMatcher.addURI(AUTHORITY, "setPlayType", SET_PLAY_TYPE);
        sMatcher.addURI(AUTHORITY, "setVodServer", SET_VOD_SERVER);
        sMatcher.addURI(AUTHORITY, "isPlaying", IS_PLAYING);
        sMatcher.addURI(AUTHORITY, "setSameVideoSwitch", SET_SAME_VIDEO_SWITCH);
        sMatcher.addURI(AUTHORITY, "getProp", GET_PROP);
        sMatcher.addURI(AUTHORITY, "setProp", SET_PROP);
    }

    /**
     * Registers the provider for four player events so that each one is forwarded to clients as a
     * notification; call it whenever mPlayer is null and a command needs a player.
     */
    private void initMPlayer() {
        mPlayer = MediaPlayerFactory.createPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnCompletionListener(this);
    }

    /**
     * Returns false only when uri names the program already playing; a null on either side counts
     * as changed.
     */
    private boolean isProgramChanged(Uri uri){

        if (playingPath == null || uri == null){
            return true;
        }

        Log.d(TAG,"isProgramChanged new path="+uri.toString()+", last="+playingPath.toString());

        String prePro = playingPath.getScheme();
        String nowPro = uri.getScheme();

        // A null or "https" scheme fails this test and takes the whole-string comparison instead.
        if ("http".equalsIgnoreCase(nowPro)){

            String last_id = playingPath.getQueryParameter("playtype");
            String last_source = playingPath.getQueryParameter("programid");

            String now_id = uri.getQueryParameter("playtype");
            String now_source = uri.getQueryParameter("programid");

            if (TextUtils.equals(last_id, now_id) && TextUtils.equals(last_source,now_source) && TextUtils.equals(prePro,nowPro)){
                return false;
            }
        }else{
            if (TextUtils.equals(playingPath.toString(),uri.toString())){
                return false;
            }
        }

        return true;
    }

    synchronized private void setDisplay(SurfaceHolder holder) {
        Log.d(TAG, "setDisplay holder=" + holder + ", mPlayer=" + mPlayer);
        if (mPlayer != null)
            mPlayer.setDisplay(holder);
    }

    /**
     * Lets view code route a surface without holding the provider; it does nothing before onCreate
     * has run.
     */
    static void setPlayerDisplay(SurfaceHolder surface) {
        if (sMe != null)
            sMe.setDisplay(surface);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Clients learn of the event by observing this URI with a ContentObserver.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/onCompletion"), null);
    }

    @Override
    public boolean onCreate() {
        sMe = this;
        return true;
    }

    /**
     * Encodes the codes in the query, for example /onError?what=1&extra=2; returning true marks
     * the error handled, so the platform player skips its completion callback.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {

        getContext().getContentResolver()
                .notifyChange(Uri.parse("content://" + AUTHORITY + "/onError?what=" + what + "&extra=" + extra), null);

        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        getContext().getContentResolver()
                .notifyChange(Uri.parse("content://" + AUTHORITY + "/onInfo?what=" + what + "&extra=" + extra), null);

        return false;
    }

    /**
     * Also called directly by SET_DATA_SOURCE when a stream is reused, so clients see a prepared
     * event without a real prepare.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/onPrepared"), null);
    }

    @Override
    synchronized public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        init();
        int match = sMatcher.match(uri);

        Log.d(TAG, "query uri=" + uri.toString() + ", match=" + match + ", sameVideoSwitch="+mSameVideoSwitch);

        if (match == UriMatcher.NO_MATCH)
            return null;

        // Default result for commands that return nothing, or when there is no player; GET_PROP
        // replaces it with null in that case.
        String reObj = "0";

        switch (match) {

        case SET_DATA_SOURCE:

            if (mPlayer == null)
                initMPlayer();

            try {
                Uri path = Uri.parse(uri.getQueryParameter("path"));

                // Reuse path: while the switch is armed and the program has not changed, the
                // running stream is kept and the state moves to 2.
                if (mSameVideoSwitch == 1 && !isProgramChanged(path)){

                    Log.d(TAG,"sameVideoSwitch success");

                    mSameVideoSwitch = 2;

                    onPrepared(mPlayer);

                }else {

                    // Any other path disarms the switch and loads the new source normally.
                    mSameVideoSwitch = 0;
                    mPlayer.setDataSource(getContext(), path);
                    mPlayer.prepareAsync();

                }
                // Cancels a pending forced stop in both branches; an IOException skips this step
                // and leaves playingPath unchanged.
                uiHandler.removeMessages(MSG_DELAYED_STOP);
                playingPath = path;

            } catch (IOException e) {
                e.printStackTrace();
            }
            break;

        case START:
            if (mPlayer != null) {
                mPlayer.start();
                // Starting playback ends a same-video cycle.
                mSameVideoSwitch = 0;
            }

            break;

        case STOP:

            // While armed, stop is ignored so the stream keeps running until a setDataSource or
            // the delayed stop.
            if (mSameVideoSwitch != 1){
                if (mPlayer != null)
                    mPlayer.stop();
                playingPath = null;
            }
            break;

        case PAUSE:
            if (mPlayer != null)
                mPlayer.pause();
            break;

        case SEEK_TO:
            // Seeks are dropped in states 1 and 2 until START resets the switch.
            if (mPlayer != null && mSameVideoSwitch == 0)
                mPlayer.seekTo(Long.parseLong(uri.getQueryParameter("seek")));
            break;

        case RELEASE:

            // Release is ignored while armed for the same reason as STOP.
            if (mSameVideoSwitch != 1){

                if (mPlayer != null)
                    mPlayer.release();
                mPlayer = null;
                playingPath = null;

            }
            break;

        case SET_DISPLAY:
            if (mPlayer != null)
                mPlayer.setDisplayRange(Integer.parseInt(uri.getQueryParameter("left")),
                        Integer.parseInt(uri.getQueryParameter("top")),
                        Integer.parseInt(uri.getQueryParameter("width")),
                        Integer.parseInt(uri.getQueryParameter("height")));
            break;

        case GET_CURRENT_POSITION:

            if (mPlayer != null)
                reObj = String.valueOf(mPlayer.getCurrentPosition());

            break;

        case GET_DURATION:
            if (mPlayer != null)
                reObj = String.valueOf(mPlayer.getDuration());

            break;

        case SET_PLAY_TYPE:
            // Creates a player if needed, so the play type can be set before any data source.
            if (mPlayer == null)
                initMPlayer();

            if (mPlayer != null)
                mPlayer.setPlayType(Integer.parseInt(uri.getQueryParameter("type")));
            break;

        case SET_VOD_SERVER:

            if (mPlayer == null)
                initMPlayer();

            if (mPlayer != null)
                mPlayer.setVodServer(uri.getQueryParameter("name"), Integer.parseInt(uri.getQueryParameter("f")));

            break;

        case IS_PLAYING:

            if (mPlayer != null)
                reObj = String.valueOf(mPlayer.isPlaying());

            break;

        case SET_SAME_VIDEO_SWITCH:

            // The switch changes only while a player exists and is playing; otherwise the call
            // changes nothing.
            if (mPlayer != null){

                if (mPlayer.isPlaying()) {
                    uiHandler.removeMessages(MSG_DELAYED_STOP);

                    // "true" arms the switch, and anything else disarms it and leaves any pending
                    // stop cancelled.
                    mSameVideoSwitch = Boolean.parseBoolean(uri.getQueryParameter("switch")) ? 1 : 0;

                    // Parsed whenever the player is playing, even when the switch is false, so
                    // "delay" must always be sent.
                    int delTime = Integer.parseInt(uri.getQueryParameter("delay"));

                    // For example, delay=3000 stops and releases the player after 3 s unless a
                    // matching setDataSource cancels the stop first.
                    if ((mSameVideoSwitch == 1) && (delTime > 0)) {
                        uiHandler.sendEmptyMessageDelayed(MSG_DELAYED_STOP, delTime);
                    }
                }
            }
            break;

        case GET_PROP:

            if (mPlayer != null)
                reObj = mPlayer.getProp(Integer.parseInt(uri.getQueryParameter("op")));
            else
                reObj = null;

            break;

        case SET_PROP:

            if (mPlayer == null)
                initMPlayer();

            if (mPlayer != null)
                mPlayer.setProp(Integer.parseInt(uri.getQueryParameter("op")), uri.getQueryParameter("value"));
            break;

        }

        // Every matched command returns one row, for example "true" or "false" for isPlaying.
        MatrixCursor cursor = new MatrixCursor(new String[] { "val" });
        cursor.addRow(new String[] { reObj });

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        return 0;
    }

}
