/*
 * Keeps the list of offline download items and runs their transfers one at a time on a single
 * worker thread. The list is rewritten as JSON in files/download/downloads.json on membership and
 * status changes. resumeDownload marks an item waiting and queues download. Pause and delete only
 * change the status or the list, and the running copy notices through isRunning and stops.
 * Transfers continue from the existing file length with an HTTP Range request. List and status
 * changes take the instance lock, while the network copy runs outside it.
 */
package com.melsadex.join.homed.d;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsadex.join.homed.mobile.beifangyun.DownloadItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The offline downloads: one at a time on a background thread, into the app's files dir. The list
 * is kept in downloads.json, so it survives restarts (unfinished items come back paused).
 */
public class ContentDownloader {
	private static ContentDownloader instance;
	private final File dir;
	private final File listFile;
	private final List<DownloadItem> items = new ArrayList<DownloadItem>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private ContentDownloader(Context context) {
		dir = new File(context.getFilesDir(), "download");
		dir.mkdirs();
		listFile = new File(dir, "downloads.json");
		// A missing or unreadable list leaves items empty, which covers the first run, when the
		// file does not exist yet.
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(listFile), "UTF-8")) {
			List<DownloadItem> saved = new Gson().fromJson(in, new TypeToken<List<DownloadItem>>() {}.getType());
			if (saved != null)
				items.addAll(saved);
		} catch (Exception e) {
			// no list yet
		}
		// No transfer survives a restart, so items left waiting or downloading become paused until
		// resumeDownload queues them again.
		for (DownloadItem item : items)
			if (item.status == DownloadItem.STATUS_WAITING || item.status == DownloadItem.STATUS_DOWNLOADING)
				item.status = DownloadItem.STATUS_PAUSED;
	}

	/**
	 * Only the first call builds the instance; getInstance returns null until then.
	 */
	public static synchronized void init(Context context) {
		if (instance == null)
			instance = new ContentDownloader(context.getApplicationContext());
	}

	public static ContentDownloader getInstance() {
		return instance;
	}

	public synchronized List<DownloadItem> getAllItems() {
		// Returns a copy, so callers can iterate while the worker changes the list, but the items
		// themselves are shared and their fields keep changing.
		return new ArrayList<DownloadItem>(items);
	}

	public synchronized DownloadItem getItem(long id) {
		for (DownloadItem item : items)
			if (item.id == id)
				return item;
		return null;
	}

	synchronized void add(DownloadItem item) {
		items.add(item);
		save();
	}

	/** Queues the item; it starts when the downloads before it are done. Needs item.url. */
	public synchronized void resumeDownload(final DownloadItem item) {
		// Items not in the list, finished items and items without a url are ignored;
		// DownloadStarter sets url before calling this.
		if (!items.contains(item) || item.status == DownloadItem.STATUS_DONE || item.url == null)
			return;
		item.status = DownloadItem.STATUS_WAITING;
		save();
		// Each call queues its own task. A repeated resume does no harm, because download returns
		// unless the status is still WAITING.
		worker.execute(new Runnable() {
			public void run() {
				download(item);
			}
		});
	}

	public synchronized void pauseDownload(DownloadItem item) {
		// Only the status changes. The worker stops at its next isRunning check and keeps the
		// partial file for a later Range resume.
		if (item.status == DownloadItem.STATUS_WAITING || item.status == DownloadItem.STATUS_DOWNLOADING) {
			item.status = DownloadItem.STATUS_PAUSED;
			save();
		}
	}

	/** Removes the item and its file. */
	public synchronized void deleteRecord(DownloadItem item) {
		// A running transfer stops at its next check, because isRunning also requires the item to
		// be in the list.
		items.remove(item);
		if (item.filePath != null)
			new File(item.filePath).delete();
		save();
	}

	public synchronized void deleteRecords(List<DownloadItem> list) {
		for (DownloadItem item : new ArrayList<DownloadItem>(list))
			deleteRecord(item);
	}

	private synchronized boolean isRunning(DownloadItem item) {
		return items.contains(item) && item.status == DownloadItem.STATUS_DOWNLOADING;
	}

	private synchronized void setStatus(DownloadItem item, int status) {
		item.status = status;
		save();
	}

	private void download(DownloadItem item) {
		synchronized (this) {
			// A task whose item was paused or removed while it waited in the queue does nothing.
			if (!items.contains(item) || item.status != DownloadItem.STATUS_WAITING)
				return;
			item.status = DownloadItem.STATUS_DOWNLOADING;
			// The path is set on the first run as the id plus .ts in the download dir and is kept,
			// so later runs continue the same file.
			if (item.filePath == null)
				item.filePath = new File(dir, item.id + ".ts").getPath();
		}
		File file = new File(item.filePath);
		HttpURLConnection conn = null;
		try {
			// The bytes already on disk set the resume point; 0 means a fresh request without
			// Range.
			long done = file.length();
			conn = (HttpURLConnection) new URL(item.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (done > 0)
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			int code = conn.getResponseCode();
			// A 416 answer with the file already at the recorded total, e.g. 5000 of 5000 bytes,
			// means nothing is left, so the item is finished as it is.
			if (code == 416 && done > 0 && done == item.totalSize) {
				finish(item, done);
				return;
			}
			if (code != 200 && code != 206)
				throw new java.io.IOException("HTTP " + code);
			// A 200 answer sends the whole file despite Range, so writing restarts at 0 and
			// setLength(0) truncates the old bytes.
			if (code == 200)
				done = 0;
			long length = conn.getContentLengthLong();
			// A 206 length covers only the rest, e.g. 4000 bytes on disk plus 6000 left gives a
			// total of 10000. An unknown length stores 0, and progress is then not updated.
			item.totalSize = length < 0 ? 0 : done + length;
			try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
				out.setLength(done);
				out.seek(done);
				byte[] buf = new byte[64 * 1024];
				int n;
				// isRunning is checked before each read, so a pause or delete stops the copy after
				// at most one more 64 KiB buffer.
				while (isRunning(item) && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					item.downloadedSize = done;
					if (item.totalSize > 0)
						item.progress = (int) (done * 100 / item.totalSize);
				}
			}
			// A copy stopped by pause or delete keeps the status set there; only a copy that
			// reached the end of the stream is finished.
			if (isRunning(item))
				finish(item, done);
		} catch (Exception e) {
			Log.w("ContentDownloader", "download " + item.id + " failed: " + e);
			// Errors after a pause or delete keep that status instead of becoming ERROR.
			if (isRunning(item))
				setStatus(item, DownloadItem.STATUS_ERROR);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * The final size becomes both the downloaded and the total size, even when the server gave no
	 * length.
	 */
	private void finish(DownloadItem item, long size) {
		item.downloadedSize = size;
		item.totalSize = size;
		item.progress = 100;
		setStatus(item, DownloadItem.STATUS_DONE);
	}

	/**
	 * Each caller holds the instance lock, so the whole list is written in one consistent state. A
	 * failed write is only logged.
	 */
	private void save() {
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(listFile), "UTF-8")) {
			new Gson().toJson(items, out);
		} catch (Exception e) {
			Log.w("ContentDownloader", "cannot save the download list: " + e);
		}
	}
}
