/*
 * Adapts a DemoPlayer to the AbstractMediaPlayer interface. setDataSource picks an HLS or
 * extractor renderer builder from the URI, builds a new player and maps its state changes onto the
 * inherited info, prepared, completion and error listeners. Opens called off the main thread are
 * re-posted to the main looper and are dropped if a later open or stop changes the shared version
 * counter first. When a player first reports ready, the wrap keeps its HomedHeaders and uses them
 * to convert between player positions and timeshift times in getCurrentPosition, seekTo,
 * getStartTime and getEndTime.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.extractor.HomedHeaders;
import com.google.android.exoplayer.util.VerboseLogUtil;
import com.melsadex.join.mediaplayer.AbstractMediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ExoPlayerWrap extends AbstractMediaPlayer {
    static final String TAG = ExoPlayerWrap.class.getSimpleName();

    /**
     * Passed as the minimum buffer and minimum rebuffer arguments to each DemoPlayer built by
     * setDataSource, so a change only affects players created afterwards.
     */
    public static int sMinBufferMs = 1500;
    public static int sMinRebufferMs = 1500;

    //ts 直播，平台认证时使用的结束时间距离当前直播点的差值。
    public static long sHomedTsToLiveGapS = 2 * 60;
    /**
     * Pattern of 14 digits, year through second, applied to the URI "starttime" value;
     * setDataSource only reaches it after switching to the main thread.
     */
    private static SimpleDateFormat FMT_PLAY_TIME = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Cleared on each open and set after the first STATE_READY, so onPrepared fires once per
     * player.
     */
    boolean preapred = false;
    DemoPlayer player;
    Surface surface;
    EventLogger eventLogger;
    /**
     * Taken from the player on its first ready state; neither stop nor setDataSource clears it, so
     * until the new player is ready it keeps the previous stream's values.
     */
    HomedHeaders homedHeaders;
    //保存设置的监听器，以便新建player时重新应用
    protected Object generalListener;
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Raised by every off-thread open and every stop; a posted open runs only while the value
     * still equals the one it captured.
     */
    AtomicLong version = new AtomicLong();


    @Override
    public long getCurrentPosition(){
        long pos=0;
        if(player!=null){
            pos = player.getPlayerControl().getCurrentPosition();
            // For a timeshift stream opened without a valid range, the raw position is shifted by
            // the start PTS and the initial position. Example: start PTS 10,000 ms, range
            // 1000-4600 s with a 120 s gap gives an initial position of 3,480,000 ms, so a raw
            // 10,500 becomes 3,480,500.
            if(homedHeaders!=null && homedHeaders.isNormalTs){
                pos -= homedHeaders.getStartPtsUs()/1000;
                pos += homedHeaders.getInitialPositionUs()/1000;
            }
        }
        return pos;
    }

    @Override
    public boolean isPlaying() {
        return player!=null ? player.getPlayerControl().isPlaying() : false;
    }

    @Override
    public long getDuration(){
        return player!=null ? player.getPlayerControl().getDuration():0;
    }

    @Override
    public void seekTo(int positionMs) {
        seekTo((long)positionMs);
    }
    @Override
    public void seekTo(long positionMs) {
        Log.d(TAG,"seekTo postionMs="+positionMs);
        if(player!=null) {
            if(homedHeaders!=null && HomedHeaders.TYPE_TIMESHIFT.equals(homedHeaders.transferType)){
                // A target beyond the range start is taken as absolute timeshift time and made
                // relative. Example: tsStartS 1000 and 1,030,000 ms become 30,000.
                if(homedHeaders.tsStartS > 0 && positionMs>homedHeaders.tsStartS*1000){//使用绝对时移偏移
                    positionMs -= homedHeaders.tsStartS*1000;
                }
                // Reverses getCurrentPosition by adding the start PTS and subtracting the initial
                // position, so a position read back from getCurrentPosition seeks to the same
                // spot.
                if(homedHeaders.isNormalTs){
                    //Homed TS 直播，
                    positionMs +=homedHeaders.getStartPtsUs()/1000;
                    positionMs -=homedHeaders.getInitialPositionUs()/1000;
                }
            }
            player.seekTo(positionMs);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // setDataSource already calls prepare, so this only resumes playback on an existing
        // player.
        if(player!=null){
            player.getPlayerControl().start();
        }
    }

    @Override
    public void setPlayType(int type) {

    }

    @Override
    public void setDataSource(String path) throws IOException {
        setDataSource(ReflectUtils.currentApplication(), Uri.parse(path), null);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }
    @Override
    public void setDataSource(final Context context, final Uri uri, final Map<String, String> headers)
            throws IOException {
        Log.d(TAG,"open url="+uri);
        // Creating the player must run on the main looper. An off-thread call returns at once, so
        // an IOException from the posted open is only printed and never reaches the caller.
        if(Thread.currentThread()!=Looper.getMainLooper().getThread()){
            //切到主线程执行，期间若有新的打开或停止则放弃本次
            final long ver = version.addAndGet(1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(version.get()==ver){
                        try {
                            ExoPlayerWrap.this.setDataSource(context,uri, headers);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        }
        // Releases any previous player and bumps the version so older queued opens are discarded.
        stop();
        VerboseLogUtil.setEnableAllTags(true);
        DemoPlayer.RendererBuilder rb = null;
        // HLS is chosen when the "protocol" query is "hls" (any case) or the last path segment
        // ends in ".m3u8". For example, ".../live.m3u8?x=1" is HLS and ".../a.ts" uses the
        // extractor builder.
        boolean isHls = uri!=null && ("hls".equalsIgnoreCase(uri.getQueryParameter("protocol"))||
                (uri.getLastPathSegment()!=null && uri.getLastPathSegment().endsWith(".m3u8")));
        if(isHls){
            rb = new HlsRendererBuilder(context, "IPANEL AVPLAYER", uri.toString());
        } else {
            rb = new ExtractorRendererBuilder(context,"IPANEL AVPLAYER", uri);
        }
        // Cleared before the new player exists, so its first STATE_READY fires onPrepared.
        preapred = false;
        player = new DemoPlayer(rb,sMinBufferMs,sMinRebufferMs);

        if(uri!=null){
            String ss = uri.getQueryParameter("starttime");
            if(ss!=null) {
                try {
                    FMT_PLAY_TIME.parse(ss).getTime();
                } catch (Exception e) {
                }
            }
        }

        player.addListener(new DemoPlayer.Listener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Log.d(TAG,"onVideoSizeChanged w="+width+", h="+height+", rotation="+ unappliedRotationDegrees+", ratio="+pixelWidthHeightRatio);
            }

            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                Log.d(TAG,"onStateChanged playWhenReady="+playWhenReady+", playbackState="+playbackState);
                // Buffering maps to MEDIA_INFO_BUFFERING_START and ready maps to BUFFERING_END
                // with extra 100; idle, preparing and ended send no info.
                switch (playbackState){
                    case ExoPlayer.STATE_BUFFERING:
                        if(mOnInfoListener!=null){
                            mOnInfoListener.onInfo(ExoPlayerWrap.this, MediaPlayer.MEDIA_INFO_BUFFERING_START,0);
                        }
                        break;
                    case ExoPlayer.STATE_READY:
                        if(mOnInfoListener!=null){
                            mOnInfoListener.onInfo(ExoPlayerWrap.this, MediaPlayer.MEDIA_INFO_BUFFERING_END,100);
                        }
                        break;
                }
                // Headers are read only on the first ready state, so later ready states after
                // rebuffering keep the same values.
                if(playbackState==ExoPlayer.STATE_READY && !preapred && player!=null){
                    homedHeaders = player.getHomedHeaders();
                    Log.d(TAG,"onPrepared, homedHeaders="+homedHeaders);
                    if(homedHeaders!=null && HomedHeaders.TYPE_TIMESHIFT.equals(homedHeaders.transferType)){
                        Log.d(TAG,"timeshift info: startS = "+homedHeaders.tsStartS+", endS="+homedHeaders.tsEndS);
                    }
                }
                if(playbackState==ExoPlayer.STATE_READY && mOnPreparedListener!=null){
                    // homedHeaders is read before onPrepared is called, so getStartTime,
                    // getEndTime and seek mapping called inside that callback use this stream's
                    // value.
                    if(!preapred && player!=null){
                        mOnPreparedListener.onPrepared(ExoPlayerWrap.this);
                    }
                    // Set even when no player exists at this point, so a later ready state on the
                    // same instance never fires onPrepared again.
                    preapred = true;
                }

                // Fires on every ended report, not just the first.
                if(playbackState==ExoPlayer.STATE_ENDED && mOnCompletionListener!=null){
                    mOnCompletionListener.onCompletion(ExoPlayerWrap.this);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG,"onError "+e,e);
                if(mOnErrorListener!=null){
                    // Every player exception reaches the listener as what=-1, extra=-1; details
                    // appear only in the log.
                    mOnErrorListener.onError(ExoPlayerWrap.this, -1,-1);
                }

            }
        });

        eventLogger = new EventLogger();
        eventLogger.startSession();
        // Reapplies the saved listener, because each open builds a new DemoPlayer.
        if(generalListener instanceof MediaCodecAudioTrackRenderer.AudioTrackListener){
            player.audioTrackListener = (MediaCodecAudioTrackRenderer.AudioTrackListener) generalListener;
        }
        player.addListener(eventLogger);
        player.setInfoListener(eventLogger);
        player.setInternalErrorListener(eventLogger);

        // Playback is only requested here when a surface is already set; otherwise setSurface
        // requests it later.
        player.prepare();
        if(surface!=null){
            player.setSurface(surface);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void setGeneralListener(Object listener){
        generalListener = listener;
        // Kept for future players; it is applied to the current player only when one exists and
        // the object is an AudioTrackListener.
        if(player!=null && listener instanceof MediaCodecAudioTrackRenderer.AudioTrackListener){
            player.audioTrackListener = (MediaCodecAudioTrackRenderer.AudioTrackListener) listener;
        }
    }
    @Override
    public void pause() {
        if(player!=null){
            player.getPlayerControl().pause();
        }
    }

    @Override
    public void start(){
        if(player!=null){
            player.getPlayerControl().start();
        }
    }
    @Override
    public void stop(int reason_changweiurl) {
        stop();
    }

    @Override
    public void stop() {
        // The version is raised before the null check, so queued opens are discarded even when no
        // player exists yet.
        version.incrementAndGet();
        if(player!=null){
            player.release();
            player = null;
            if(eventLogger!=null){
                eventLogger.endSession();
                eventLogger=null;
            }
        }
    }


    @Override
    public void release() {
        stop();
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public boolean setPlayMode(int mode) {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is stored for future players; setting it on a live player also sets
        // play-when-ready, so attaching a surface starts playback.
        this.surface = surface;
        if(player!=null){
            player.setSurface(surface);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    // ExoPlayer always decodes with MediaCodec and takes no player properties.
    @Override
    public void setUseSoftDecoder(boolean use) {

    }

    @Override
    public String getProp(int propId) {
        return null;
    }

    @Override
    public void setProp(int propId, String value) {

    }

    @Override
    public void setAudioTrack(int audioTarkIndex) {

    }

    @Override
    public List<Integer> getAudioTracks() {
        return null;
    }

    @Override
    public List<Integer> getSubtitleTracks() {
        return null;
    }

    @Override
    public void selectSubtitleTrack(int type) {

    }

    @Override
    public void deselectSubtitleTrack(int type) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    @Override
    public long getStartTime(){
        // The seconds value from the header is converted to ms. Any parsed headers win over the
        // superclass value, so a non-timeshift stream gives 0 here because tsStartS stays 0.
        return (homedHeaders!=null) ? (homedHeaders.tsStartS*1000L):super.getStartTime();
    }

    @Override
    public long getPresentTime(){
        // Example: tsStartS 1000 s and position 3,480,500 ms give 4,480,500 ms.
        return getStartTime() + getCurrentPosition();
    }

    @Override
    public long getEndTime(){
        return (homedHeaders!=null) ? (homedHeaders.tsEndS*1000L):super.getEndTime();
    }
}
