/*
 * Gives concrete players a common base for the IMediaPlayer contract. Each listener setter stores
 * its callback in a field that subclasses read when they fire an event, and the track-description
 * getters return fields that subclasses fill in. Optional features get empty bodies or fixed
 * values, so a subclass overrides only what its engine supports. The time getters fall back on
 * getDuration and getCurrentPosition, which subclasses must supply.
 */
package com.melsadex.join.mediaplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    /**
     * These start as an empty string and empty lists rather than null, so the description getters
     * return a usable value before a subclass sets any track data.
     */
    protected String mAudioInfo = "";
    protected String mSubtitleInfo = "";
    protected List<String> mAudioInfoList = new ArrayList<>();
    protected List<String> mSubtitleInfoList = new ArrayList<>();

    /**
     * Callbacks stay null until set, so code firing them must check for null first.
     */
    public OnBufferingUpdateListener mOnBufferingUpdateListener;
    public OnCompletionListener mOnCompletionListener;
    public OnErrorListener mOnErrorListener;
    public OnInfoListener mOnInfoListener;
    public OnPreparedListener mOnPreparedListener;
    protected OnSeekCompleteListener mOnSeekCompleteListener;
    protected OnSubtitleUpdateListener mOnSubtitleUpdateListener;
    public OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnSubtitleUpdateListener(OnSubtitleUpdateListener listener) {
        mOnSubtitleUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setGeneralListener(Object listener) {
    }

    @Override
    public void setDisplayRange(int x, int y, int width, int height) {
    }

    @Override
    public void setFreezeMode(int type) {
    }

    @Override
    public String getAudioTrackDesc() {
        return mAudioInfo;
    }

    @Override
    public String getSubtitleTrackDesc() {
        return mSubtitleInfo;
    }

    @Override
    public List<String> getSubtitleTrackDescList() {
        // Returns the list itself, not a copy, so callers see later subclass changes and can alter
        // it in turn.
        return mSubtitleInfoList;
    }

    @Override
    public List<String> getAudioTrackDescList() {
        return mAudioInfoList;
    }

    @Override
    public void setVodServer(String hostname, int port) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean setLiveDataSource(String url) {
        return false;
    }

    @Override
    public void setKeepLastFrame(boolean keepLastFrame) {

    }

    @Override
    public void setUseSoftDecoderFor(String protocol, boolean on) {
    }

    @Override
    public void seekTo(long msec) {
        // Narrows the long position to int and defers to the subclass's seekTo(int), so a player
        // implements only the int form.
        seekTo((int) msec);
    }

    @Override
    public String getExtData(String name) {
        return null;
    }

    @Override
    public long getStartTime() {
        // Start is 0 and end is the full duration, so the window spans the whole item; present
        // time reuses getCurrentPosition.
        return 0;
    }

    @Override
    public long getEndTime() {
        return getDuration();
    }

    @Override
    public long getPresentTime() {
        return getCurrentPosition();
    }

    @Override
    public long getVideoCachedDuration() {
        // -1 lies outside any real duration, marking the value as not reported by this base class.
        return -1;
    }

    @Override
    public void setSameVideoSwitch(boolean sameVideoSwitch, int switchTime) {

    }
}
