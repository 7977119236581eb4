package com.melsadex.join.homed.mobile.beifangyun;

/** One offline download; ContentDownloader keeps and updates it. */
public class DownloadItem {
	public static final int STATUS_ERROR = -1, STATUS_WAITING = 0, STATUS_DOWNLOADING = 1, STATUS_DONE = 2, STATUS_PAUSED = 3;

	/** The video or event id. */
	public long id;
	/** 2 a video, 4 an event (its content is a VideoDetail or EventDetail JSON). */
	public int type;
	public String rate;
	public int status;
	public String content;
	public String url;
	public String filePath;
	public long totalSize;
	public long downloadedSize;
	/** Percent done, 0..100. */
	public int progress;

	public DownloadItem(long id, int type, String rate) {
		this.id = id;
		this.type = type;
		this.rate = rate;
	}
}
