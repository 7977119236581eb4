/*
 * Parses an HTTP source's response headers into duration, start PTS, content length, transfer type
 * and timeshift range, and serves as the SeekMap that turns a time into a byte position.
 * parseHeader fills the public fields; ExoPlayerWrap then reads tsStartS, tsEndS, getStartPtsUs
 * and getInitialPositionUs to convert between player positions and timeshift times. Live streams
 * report that they cannot seek. Timeshift positions start from the Content-Range start, and other
 * streams are scaled by bytes per millisecond.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer.demo.player.ExoPlayerWrap;
import com.google.android.exoplayer.extractor.ts.PtsTimestampAdjuster;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 根据HTTP响应头解析时长、PTS起点、传输类型和时移范围，
 * 并据此提供SeekMap（区分直播、点播和时移）。
 */
public class HomedHeaders implements SeekMap{
    static final String TAG = "Exo-"+HomedHeaders.class.getSimpleName();
    public static final String K_PTS_START="x-PtsStart";
    public static final String K_DURATION="Media-Duration";
    public static final String K_CONTENT_LENGTH="Content-Length";
    public static final String K_CONTENT_RANGE="Content-Range";
    public static final String K_TRANSFER_TYPE="iPanel-Transfer-Type";
    public static final String K_TIMESHIFT_RANGE="x-Timeshift_Range";
    public static final String K_MIN_PLAY_TIME="MinPlayTime";
    public static final String K_HTTP_SN="HttpSN";
    public static final String K_AUTH_RADMON="AuthRandomS";
    public static final String K_AUTH_TIME="AuthTime";
    public static final String TYPE_LIVE="live";
    public static final String TYPE_VOD="vod";
    public static final String TYPE_TIMESHIFT="timeshift";

    /**
     * Stays null until a header supplies it, which restartRequired tests.
     */
    public String transferType;
    /**
     * Held in microseconds, converted from the header's seconds; -1 means unknown, and getPosition
     * then falls back to plain milliseconds.
     */
    public long mediaDuration=-1;
    public long ptsStart;
    /**
     * 时移请求未带有效的starttime/endtime时为true
     */
    public boolean isNormalTs;
    public long contentLength;
    /**
     * Range bounds in seconds from x-Timeshift_Range; both stay 0 when the header is absent or has
     * no dash.
     */
    public long tsStartS;
    public long tsEndS;
    public Uri uri;
    public String timeShiftRange;
    public String contentRange;
    public long contentRangeStart;

    public boolean restartRequired(){
        return transferType==null;
    }
    /**
     * Unwraps a DefaultUriDataSource one level; any other non-HTTP source prints nothing.
     */
    public static void printHeaders(com.google.android.exoplayer.upstream.DataSource dataSource){
        if(dataSource instanceof DefaultUriDataSource){
            dataSource = ((DefaultUriDataSource)dataSource).getWrappedDataSouce();
        }
        if(dataSource instanceof HttpDataSource){
            Map<String, List<String>> headers = ((HttpDataSource) dataSource).getRequestHeaders();
            if(headers!=null){
                Log.d(TAG,"RequestHeaders:");
                for(Map.Entry<String, List<String>> ent : headers.entrySet()){
                    Log.d(TAG,"  "+ent.getKey()+": "+ Arrays.toString(ent.getValue().toArray()));
                }
            }

            headers = ((HttpDataSource) dataSource).getResponseHeaders();
            if(headers!=null){
                Log.d(TAG,"ResponseHeaders:");
                for(Map.Entry<String, List<String>> ent : headers.entrySet()){
                    Log.d(TAG,"  "+ent.getKey()+": "+ Arrays.toString(ent.getValue().toArray()));
                }
            }
        }
    }

    public void parseHeader(com.google.android.exoplayer.upstream.DataSource dataSource){
        Log.d(TAG, "parseHeader, dataSource="+dataSource);
        if(dataSource instanceof  DefaultUriDataSource){
            dataSource = ((DefaultUriDataSource)dataSource).getWrappedDataSouce();
            Log.d(TAG,"parseHeader, wrapped dataSource = "+dataSource);
        }

        if(dataSource instanceof HttpDataSource){
            String val;
            HttpDataSource hs=(HttpDataSource)dataSource;
            // Returning here leaves every field at its default, including a null transferType.
            if(hs.getUri()==null){
                Log.d(TAG,"HttpDataSource.getUri is null");
                return;
            }
            uri = Uri.parse(hs.getUri());
            hs.getRequestHeaders();
            Map<String,List<String>> headers = hs.getResponseHeaders();
            if(headers!=null){
                val = getFrom(headers,K_DURATION);
                if(val!=null)
                    mediaDuration =Long.decode(val)*1000*1000;
                val =  getFrom(headers,K_PTS_START);
                if(val!=null)
                    ptsStart = Long.decode(val);
                val=  getFrom(headers,K_CONTENT_LENGTH);
                if(val!=null)
                    contentLength = Long.decode(val);

                transferType = getFrom(headers,K_TRANSFER_TYPE);
                timeShiftRange = getFrom(headers,K_TIMESHIFT_RANGE);
                contentRange = getFrom(headers,K_CONTENT_RANGE);
                // The range, Content-Range start and isNormalTs are set only for timeshift
                // streams.
                if(TYPE_TIMESHIFT.equals(transferType)){
                    if(timeShiftRange!=null){
                        //格式：开始秒-结束秒
                        String[] ss = timeShiftRange.split("-");
                        if(ss.length>=2){
                            tsStartS = Long.decode(ss[0]);
                            tsEndS = Long.decode(ss[1]);
                        }
                    }
                    if(contentRange!=null){
                        //Content-Range: bytes 4388309-153029931/158849972
                        String[] ss = contentRange.split(" ");
                        if(ss.length>1){
                            // For the example above, "4388309-153029931/158849972" splits so that
                            // ss[0] is 4388309.
                            ss=ss[1].split("-");
                            contentRangeStart = Long.decode(ss[0]);
                        }
                    }
                    String startStr = uri.getQueryParameter("starttime");
                    String endStr = uri.getQueryParameter("endtime");
                    // True when either query value is missing, empty or "0"; both must be present
                    // and non-zero for a range request.
                    isNormalTs = TextUtils.isEmpty(startStr) || "0".equals(startStr)
                            || TextUtils.isEmpty(endStr) || "0".equals(endStr);

                }
            }
            Log.d(TAG,"parseheaders: duration = "
                    +mediaDuration+", ptsStart="+ptsStart+", transferType="+transferType
                    +", contentLength="+contentLength+", tsStart="+tsStartS+ ", tsEnd="+tsEndS
                    +", isNormalTs="+isNormalTs );
        }
    }
    private String getFrom(Map<String,List<String>> headers, String key){
        // Keys are looked up lowercased, so the map must store lowercase names; only the first
        // value of a header is used.
        List<String> vv = headers.get(key.toLowerCase());
        if(vv!=null && vv.size()>0)
            return vv.get(0);
        return null;
    }


    @Override
    public boolean isSeekable(){
        // Anything other than "live" counts as seekable, including a null type.
        return !TYPE_LIVE.equals(transferType);
    }
    @Override
    public long getPosition(long timeUs){
        if(!isSeekable()){
            return 0;
        }else{
            // With no usable duration the time in ms is returned as the position.
            long loc=timeUs/1000;
            // The duration must be known and at least 1 ms, which keeps the division below from
            // dividing by zero.
            if(mediaDuration!=-1 && Math.abs(mediaDuration/1000)>=1) {
                if("timeshift".equals(transferType)){
                    loc = contentRangeStart + timeUs/1000;
                } else {
                    long offset = timeUs / 1000;
                    // The bytes-per-ms rate is divided first in integer math. Example: 360,000,000
                    // bytes over 3,600,000 ms is 100 per ms, so 5,000,000 us gives 500,000.
                    loc = contentLength / (mediaDuration / 1000) * (offset);
                }
            }
            return loc;
        }

    }

    public long getStartPtsUs(){
        // Zero for a timeshift stream with a valid range; otherwise the header PTS converted to
        // microseconds and doubled.
        return "timeshift".equals(transferType) && !isNormalTs?0:PtsTimestampAdjuster.ptsToUs(ptsStart)*2;
    }

    public long getRangeTime(long timeUs){
        // Works in whole seconds, truncating each term. Example for a normal timeshift stream: 10
        // s minus a 10 s start PTS, plus 3480 s initial position, plus tsStartS 1000 gives 4480.
        long timeS = timeUs/1000000;
        if(HomedHeaders.TYPE_TIMESHIFT.equals(transferType)){
            if(isNormalTs){
                timeS -= getStartPtsUs()/1000000;
                timeS += getInitialPositionUs()/1000000;
            }
            timeS += tsStartS;
        }
        return timeS;
    }

    public long getInitialPositionUs(){
        // Starts normal timeshift playback the configured gap before the range end. Example: range
        // 1000-4600 with a 120 s gap gives 3480 s, which is 3,480,000,000 us; all other streams
        // start at 0.
        return HomedHeaders.TYPE_TIMESHIFT.equals(transferType) && isNormalTs
                ?(tsEndS-tsStartS-ExoPlayerWrap.sHomedTsToLiveGapS)*1000*1000
                :0;
    }
}
