/*
 * Turns a video or event id into a queued offline download. start refuses ids already in the list.
 * On any network type other than 4, it also refuses unless nonwifidown allows it. Otherwise it
 * adds a new DownloadItem to ContentDownloader and fetches its address on a new thread.
 * refreshDownloadUrl reads the details from the slave server, builds a play url from the first
 * demand_url, and hands the item to resumeDownload. ContentDownloader.init must have run before
 * start.
 */
package com.melsadex.join.homed.d;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.DownloadItem;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.homed.util.TimeUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Adds videos and events to the offline downloads: asks the server for the play address, then queues the file. */
public class DownloadStarter {
	private static DownloadStarter instance;
	private final Context context;

	private DownloadStarter(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		if (instance == null)
			instance = new DownloadStarter(context.getApplicationContext());
	}

	public static DownloadStarter getInstance() {
		return instance;
	}

	/** 100 added, 1 not on wifi and downloads off wifi are not allowed, 2 already in the list. */
	public int startVideoDownload(String videoId, String rate) {
		// Videos are stored with type 2 and events with type 4; refreshDownloadUrl tells them
		// apart by type 4.
		return start(videoId, 2, rate);
	}

	public int startEventDownload(String eventId, String rate) {
		return start(eventId, 4, rate);
	}

	private int start(String id, int type, String rate) {
		ContentDownloader downloader = ContentDownloader.getInstance();
		// Long.parseLong throws for a non-numeric id. Items are keyed by the number alone, so a
		// video and an event with the same number count as one entry.
		if (downloader.getItem(Long.parseLong(id)) != null)
			return 2;
		if (NetworkUtils.getNetworkType(context) != 4
				&& !context.getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE).getBoolean("nonwifidown", false))
			return 1;
		DownloadItem item = new DownloadItem(Long.parseLong(id), type, rate);
		// The item is listed and saved before its address is known. A return of 100 means it was
		// added, not that the transfer started.
		downloader.add(item);
		refreshDownloadUrl(item);
		return 100;
	}

	/** Fetches the item's details and play address again (they expire), then queues it. */
	public void refreshDownloadUrl(final DownloadItem item) {
		new Thread("DownloadStarter") {
			public void run() {
				// Type 4 selects the event endpoint and lookback play type; every other type is
				// treated as a video.
				boolean event = item.type == 4;
				String info = AppSettings.slaveUrl + (event ? "media/event/get_info?eventid=" : "media/video/get_info?videoid=")
						+ item.id + "&accesstoken=" + Uri.encode(AppSettings.accessToken) + "&verifycode=" + AppSettings.deviceId;
				try {
					String json = get(info);
					JSONObject detail = new JSONObject(json);
					// clearQuery drops the server's own query, so only the parameters added below
					// are sent. getString(0) throws when demand_url is missing or empty, which
					// ends in the catch.
					Uri.Builder b = Uri.parse(detail.getJSONArray("demand_url").getString(0)).buildUpon().clearQuery();
					b.appendQueryParameter("playtype", event ? "lookback" : "demand");
					b.appendQueryParameter("protocol", "http");
					if (event) {
						// optLong gives 0 when start_time or end_time is absent.
						b.appendQueryParameter("starttime", TimeUtils.formatDateTime(detail.optLong("start_time")));
						b.appendQueryParameter("endtime", TimeUtils.formatDateTime(detail.optLong("end_time")));
					}
					b.appendQueryParameter("accesstoken", AppSettings.accessToken);
					b.appendQueryParameter("programid", "" + item.id);
					b.appendQueryParameter("playtoken", detail.optString("play_token"));
					b.appendQueryParameter("verifycode", "" + AppSettings.deviceId);
					// A null rate or the rate normal adds no rate parameter.
					if (item.rate != null && !"normal".equals(item.rate))
						b.appendQueryParameter("rate", item.rate);
					item.content = json;
					item.url = b.build().toString();
					ContentDownloader.getInstance().resumeDownload(item);
				} catch (Exception e) {
					Log.w("DownloadStarter", "no download address for " + item.id + ": " + e);
					// ERROR is set in memory only; nothing here saves the list, so the stored
					// status stays as it was until a later save.
					item.status = DownloadItem.STATUS_ERROR;
				}
			}
		}.start();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		// getInputStream throws for HTTP error answers, so a failed request reaches the caller's
		// catch.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
