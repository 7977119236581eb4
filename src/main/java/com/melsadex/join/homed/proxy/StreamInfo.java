/*
 * Derives stream facts from the data source's response headers, such as duration, transfer type,
 * timeshift window and content range. It uses them to turn a playback time into a byte position.
 * Times are kept in microseconds, except tsStart and tsEnd, which are in header units. Fields that
 * a later response does not carry keep their earlier values.
 */
package com.melsadex.join.homed.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class StreamInfo {
	static final String TAG = StreamInfo.class.getSimpleName();
	public long duration = -1;
	public long ptsStart;
	public String transferType;
	public long contentLength;
	public long tsStart;// startDate in timeshift range
	public long tsEnd;// endDate in timeshift range
	public long contentRangeStart;// actual start byte of timeshift url
	public Uri uri;
	public String timeshiftRange;
	public boolean normalTs;
	public String contentRange;
	/**
	 * Seconds kept back from the end of the timeshift window.
	 */
	public static long timeshiftSlack = 120; //second
	
	private String getHeaderValue(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name.toLowerCase());
        if (values != null && values.size() > 0) {
            return values.get(0);
        }
        return null;
    }
	
	/**
	 * Returns microseconds, and 0 unless the stream is a timeshift with normalTs: with tsStart
	 * 1000 and tsEnd 4600, the result is (3600 - 120) * 1,000,000.
	 */
	public long getTimeshiftOffset() {
		long value = 0;
		if (isTimeshift() && normalTs) {
			value = (tsEnd - tsStart - timeshiftSlack) * 1000000;
		}
		return value;
	}
	
	/**
	 * Live streams always map to 0. Non-live streams with a duration of at least 1 ms either add
	 * milliseconds to contentRangeStart (timeshift) or scale by bytes per millisecond; otherwise
	 * the time in milliseconds is returned.
	 */
	public long getSeekPosition(long videoTimeUs) {
		long position = 0;
		if (isNotLive()) {
			if (duration != -1 && Math.abs(duration / 1000) >= 1) {
				if (isTimeshift()) {
					position = contentRangeStart + videoTimeUs / 1000;
				}
				else {
					// 10,000,000 bytes over 100 s is 100 bytes per ms, so 30 s (30,000 ms) maps to
					// 3,000,000. The bytes-per-ms rate is truncated first.
					position = (contentLength / (duration / 1000)) * (videoTimeUs / 1000);
				}
			}
			else {
				position = videoTimeUs / 1000;
			}
		}
		return position;
	}
	
	/**
	 * Does nothing until the data source has a URI, that is, until after a connect().
	 */
	public void parseHeaders(HomedDataSource dataSource) {
		Log.d(TAG, "parseHeader, dataSource="+dataSource);
		if (dataSource.getUri() == null) {
			Log.d(TAG, "HttpDataSource.getUri is null");
			return;
		}
		uri = Uri.parse(dataSource.getUri());
		Map<String, List<String>> requestHeaders = dataSource.getRequestHeaders();
		Map<String, List<String>> responseHeaders = dataSource.getResponseHeaders();
		if (responseHeaders != null) {
			String value = getHeaderValue(responseHeaders, "Media-Duration");
			if (value != null) {
				// Media-Duration is in seconds; Long.decode also accepts hex such as "0x3c".
				duration = Long.decode(value) * 1000000;
			}
			value = getHeaderValue(responseHeaders, "x-PtsStart");
			if (value != null) {
				ptsStart = Long.decode(value);
			}
			value = getHeaderValue(responseHeaders, "Content-Length");
			if (value != null) {
				contentLength = Long.decode(value);
			}

			transferType = getHeaderValue(responseHeaders, "iPanel-Transfer-Type");
			timeshiftRange = getHeaderValue(responseHeaders, "x-Timeshift_Range");
			contentRange = getHeaderValue(responseHeaders, "Content-Range");
			if (isTimeshift()) {
				if (timeshiftRange != null) {
					// Expects "start-end"; with fewer parts, the previous values stay.
					String[] range = timeshiftRange.split("-");
					if (range.length >= 2) {
						tsStart = Long.decode(range[0]);
						tsEnd = Long.decode(range[1]);
					}
				}
				if (contentRange != null) {
					// For "bytes 2048-4095/8192", the second token's part before '-' gives 2048.
					String[] array = contentRange.split(" ");
					if (array.length > 1) {
						contentRangeStart = Long.decode(array[1].split("-")[0]);
					}
				}
				String startTime = uri.getQueryParameter("starttime");
				String endTime = uri.getQueryParameter("endtime");
				// A timeshift counts as normal when either starttime or endtime is missing, empty
				// or "0".
				normalTs = TextUtils.isEmpty(startTime) || "0".equals(startTime) || TextUtils.isEmpty(endTime) || "0".equals(endTime);
			}
		}
		Log.d(TAG, "parseheaders: duration = " + duration + ", ptsStart=" + ptsStart + ", transferType=" + transferType
				+ ", contentLength=" + contentLength + ", tsStart=" + tsStart + ", tsEnd=" + tsEnd + ", isNormalTs=" + normalTs);
	}
	
	/**
	 * Exact, case-sensitive match; a null transferType counts as not live and not timeshift.
	 */
	public boolean isNotLive() {
		return !"live".equals(transferType);
	}
	
	public boolean isTimeshift() {
		return "timeshift".equals(transferType);
	}
}
