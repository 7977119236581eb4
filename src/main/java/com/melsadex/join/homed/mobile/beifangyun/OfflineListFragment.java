/*
 * Lists download records from the shared ContentDownloader under two tabs: finished records
 * (status 2) and all others as downloading. loadList filters the records by the selected tab, sets
 * the count labels on both tabs, and feeds the swipe adapter. In mode 2 (edit), tapping a row
 * toggles it in selectedMap and the delete button shows the count. In mode 1, rows can be swiped,
 * and finished rows open in VideoView_Local. A handler created in onCreateView is sent messages 0
 * and 1 on resume and has them cleared on pause; edit mode cancels message 0, and leaving edit
 * mode sends it again.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.IconLinearLayout;
import com.melsadex.join.homed.util.SizeUtils;
import com.melsadex.join.homed.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Assigned from the singleton in onCreateView; deleteItem and deleteAll delegate to it.
	 */
	ContentDownloader downloadManager;

	void deleteItem(DownloadItem item) {
		downloadManager.deleteRecord(item);
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		emptyView = (View) view.findViewById(R.id.empty_view);
		emptyText = (TextView) view.findViewById(R.id.empty_text);

		finishedTab = (TextView) view.findViewById(R.id.tab_finished);
		finishedTab.setSelected(false);
		finishedTab.setTextColor(getResources().getColor(R.color.unselected_tab));
		finishedTab.setOnClickListener(new OfflineSecondTabClickListener(this));

		downloadingTab = (TextView) view.findViewById(R.id.tab_downloading);
		// The downloading tab starts selected. loadList, showEmpty and getView read isSelected on
		// the tabs to decide what to show.
		downloadingTab.setSelected(true);
		downloadingTab.setTextColor(getResources().getColor(AppSettings.themeColor));
		downloadingTab.setOnClickListener(new OfflineFirstTabClickListener(this));

		editBar = (View) view.findViewById(R.id.edit_bar);
		storageInfo = (TextView) view.findViewById(R.id.storage_info);
		TextView backButton = (TextView) view.findViewById(R.id.back_button);
		IconFont.applyToTextView(backButton);
		selectAllButton = (TextView) view.findViewById(R.id.select_all_button);
		selectAllButton.setSelected(false);

		deleteButton = (TextView) view.findViewById(R.id.delete_button);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("我的下载");
		editButton = (TextView) view.findViewById(R.id.edit_button);

		backButton.setOnClickListener(new OfflineBackClickListener(this));
		selectAllButton.setOnClickListener(new OfflineListModeClickListener(this));
		deleteButton.setOnClickListener(deleteClickListener);
		editButton.setOnClickListener(editClickListener);
	}

	/**
	 * Status maps to an icon state: 1 gives 0 and keeps the speed text visible; 3 gives 1, 0 gives
	 * 2, and any other status gives 3, all of which hide the speed. Type 2 content is parsed as
	 * VideoDetail and type 4 as EventDetail; any other type leaves the name and poster as they
	 * were.
	 */
	private void bindItem(DownloadItem item, OfflineAdapter.ViewHolder vh) {
		if (item.status == 1) {
			vh.statusIcon.setStatus(0);
		} else {
			if (item.status == 3) {
				vh.statusIcon.setStatus(1);
			} else if (item.status == 0) {
				vh.statusIcon.setStatus(2);
			} else {
				vh.statusIcon.setStatus(3);
			}
			vh.speedText.setVisibility(View.GONE);
		}
		vh.progressBar.setProgress(item.progress);
		vh.poster.setOnClickListener(new DownloadItemClickListener(this, item));
		if (item.type == 2) {
			VideoDetail video = new Gson().fromJson(item.content, VideoDetail.class);
			vh.nameText.setText(video.getVideo_name());

			// The name is already set, so a missing poster URL only skips the image load.
			if (video.getPoster_list().getPostUrl() == null) {
				return;
			}
			ImageCacheLoader loader = ImageCacheLoader.getFetcher(vh.poster.getContext());
			loader.loadImage(video.getPoster_list().getPostUrl(), vh.poster);
		} else if (item.type == 4) {
			EventDetail video = new Gson().fromJson(item.content, EventDetail.class);
			// An event idx shorter than 8 characters shows just the name; a longer one appends
			// getShowEvent_idx after a space.
			if (video.getEvent_idx().length() < 8) {
				vh.nameText.setText(video.getEvent_name());
			} else {
				vh.nameText.setText(video.getEvent_name() + " " + video.getShowEvent_idx());
			}
			if (video.getPoster_list().getPostUrl() == null) {
				return;
			}
			ImageCacheLoader loader = ImageCacheLoader.getFetcher(vh.poster.getContext());
			loader.loadImage(video.getPoster_list().getPostUrl(), vh.poster);
		}
	}

	List<DownloadItem> downloadList;

	final void deleteAll() {
		downloadManager.deleteRecords(downloadList);
	}

	private File storageDir;

	/**
	 * Available space is availableBlocks times blockSize; for example, 1000 blocks of 4096 bytes
	 * gives 4,096,000 bytes. Used space sums totalSize over finished records from all items,
	 * whichever tab is selected. The method does nothing when storageDir was never set.
	 */
	final void updateStorageInfo() {
		if (storageDir == null)
			return;
		StatFs stat = new StatFs(storageDir.getPath());
		long blockSize = stat.getBlockSize();

		long availableBlocks = stat.getAvailableBlocks();
		System.out.println("blockSize:" + blockSize + "  availableBlocks:" + availableBlocks);
		// The product is computed as a long and only then widened to double.
		double avaliableSize = availableBlocks * blockSize;
		long totalSize = 0L;
		List<DownloadItem> all = downloadManager.getAllItems();
		for (DownloadItem item : all) {
			if (item.status == 2) {
				totalSize += item.totalSize;
			}
		}
		String sizeText = "占用空间" + SizeUtils.formatSize((double) totalSize) + ",可用空间" + SizeUtils.formatSize(avaliableSize);
		storageInfo.setText(sizeText);
	}

	TextView selectAllButton;

	public void selectAll() {
		selectAllButton.setText("取消全选");
		selectAllButton.setSelected(true);
		// Every shown row is marked, so the count equals the list size. Keys are the item id as a
		// string, the same form that onItemClick and getView look up.
		selectedCount = downloadList.size();
		for (DownloadItem item : downloadList) {
			selectedMap.put("" + item.id, true);
		}
		deleteButton.setText("删除(" + selectedCount + ")");
		adapter.notifyDataSetChanged();
	}

	public void deselectAll() {
		selectAllButton.setText("全选");
		selectAllButton.setSelected(false);
		selectedCount = 0;
		for (DownloadItem item : downloadList) {
			selectedMap.put("" + item.id, false);
		}
		deleteButton.setText("删除");
		adapter.notifyDataSetChanged();
	}

	TextView downloadingTab;
	TextView finishedTab;
	private View emptyView;
	private TextView emptyText;

	private View editBar;
	private TextView storageInfo;
	TextView editButton;
	private TextView deleteButton;

	Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
	int selectedCount = 0;
	/**
	 * 1 is normal browsing and 2 is edit/selection mode, as read by getView and onItemClick.
	 */
	int mode = 1;

	/**
	 * Rebuilds the list from scratch and resets the selection for each shown item to false. Items
	 * from the other tab are counted but skipped. For example, with 3 finished and 2 downloading
	 * records and the downloading tab selected, the list holds 2 rows and each tab label gets its
	 * count in parentheses.
	 */
	final void loadList() {
		downloadList = new ArrayList<DownloadItem>();
		selectedMap.clear();
		List<DownloadItem> all = downloadManager.getAllItems();
		int downloadingCount = 0;
		int finishedCount = 0;
		for (DownloadItem item : all) {
			if (item.status == 2) {
				finishedCount++;
				if (!finishedTab.isSelected())
					continue;
				downloadList.add(item);
				selectedMap.put("" + item.id, false);
			} else {
				downloadingCount++;
				if (!downloadingTab.isSelected())
					continue;
				downloadList.add(item);
				selectedMap.put("" + item.id, false);
			}
		}
		if (finishedCount != 0)
			finishedTab.setText("已完成(" + finishedCount + ")");
		else
			finishedTab.setText("已完成");
		if (downloadingCount != 0)
			downloadingTab.setText("正在下载(" + downloadingCount + ")");
		else
			downloadingTab.setText("正在下载");
		if (downloadList.size() <= 0) {
			showEmpty();
		} else {
			showList();
			adapter.replaceAll(downloadList);
		}
	}

	final void exitEditMode() {
		// Closes the first open swipe row; -1 in that slot means no row is open.
		List<Integer> openPositionList = adapter.itemManager.getOpenItems();
		if (openPositionList != null && openPositionList.size() > 0) {
			if (openPositionList.get(0) != -1) {
				adapter.itemManager.closeItem(openPositionList.get(0));
			}
		}
		mode = 1;
		editButton.setText("编辑");
		// Removing message 0 before sending it ensures only one is queued. enterEditMode only
		// removes it, so that refresh stops while editing.
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
		editBar.setVisibility(View.GONE);
		storageInfo.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	final void enterEditMode() {
		List<Integer> openPositionList = adapter.itemManager.getOpenItems();
		if (openPositionList != null && openPositionList.size() > 0) {
			if (openPositionList.get(0) != -1) {
				adapter.itemManager.closeItem(openPositionList.get(0));
			}
		}
		mode = 2;
		editButton.setText("取消");
		handler.removeMessages(0);
		editBar.setVisibility(View.VISIBLE);
		storageInfo.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		// Each entry into edit mode starts with nothing selected and a plain delete label.
		deselectAll();
	}

	private void showList() {
		// If the list is already visible, the button is already enabled, so the work is skipped.
		if (listView.getVisibility() == View.VISIBLE)
			return;
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		editButton.setClickable(true);
		// getResources needs the fragment to be attached, hence the isAdded guard here and in
		// showEmpty.
		if (isAdded())
			editButton.setTextColor(getResources().getColor(R.color.title_bar_text_color));
	}

	private void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		if (downloadingTab.isSelected())
			emptyText.setText(R.string.empty_download);
		else
			emptyText.setText(R.string.empty_finished);
		listView.setVisibility(View.GONE);
		editButton.setClickable(false);
		if (isAdded())
			editButton.setTextColor(getResources().getColor(R.color.edit_disable_text_color));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = (View) inflater.inflate(R.layout.offline_activity_my_download_list, container, false);
		downloadManager = ContentDownloader.getInstance();
		File sdCardDir;
		// storageDir is set only when external storage is mounted; otherwise updateStorageInfo
		// returns without doing anything.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdCardDir = Environment.getExternalStorageDirectory();
			storageDir = sdCardDir;
		}
		initViews(view);
		adapter = new OfflineAdapter(getActivity(), new ArrayList<DownloadItem>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		handler = new OfflineRefreshHandler(this);
		return view;
	}

	public Handler handler;
	View.OnClickListener editClickListener = new OfflineListEditClickListener(this);

	View.OnClickListener deleteClickListener = new SelectAllClickListener2(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadItem item = downloadList.get(position);
		if (mode == 2) {
			// The unboxing relies on loadList having put an entry for every shown item's id.
			boolean selected = selectedMap.get("" + item.id);
			if (selected) {
				selectedCount--;
			} else {
				selectedCount++;
			}
			selectedMap.put("" + item.id, !selected);
			adapter.notifyDataSetChanged();
			deleteButton.setText("删除(" + selectedCount + ")");
		} else {
			// Outside edit mode, a tap only acts when the item manager reports open positions. An
			// open swipe row is closed instead of opening the item; otherwise a finished item
			// starts local playback with its path, content, type and id.
			List<Integer> openPositionList = adapter.itemManager.getOpenItems();
			if (openPositionList != null && openPositionList.size() > 0) {
				if (openPositionList.get(0) != -1) {
					adapter.itemManager.closeItem(openPositionList.get(0));
				} else if (item.status == 2) {
					Intent intent = new Intent(getActivity(), VideoView_Local.class);
					intent.putExtra("filePath", item.filePath);
					intent.putExtra("content", item.content);
					intent.putExtra("type", item.type);
					intent.putExtra("video_id", "" + item.id);
					startActivity(intent);
				}
			}
		}
	}

	public class OfflineAdapter extends ArraySwipeAdapter<DownloadItem> {
		final OfflineListFragment listFragment = OfflineListFragment.this;
		/**
		 * Tracks which swipe rows are open; the fragment's mode switches and taps query and close
		 * rows through it.
		 */
		final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);

		public OfflineAdapter(Context context, List<DownloadItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		class ViewHolder implements View.OnClickListener {
			final OfflineAdapter offlineAdapter = OfflineAdapter.this;
			SwipeLayout swipeLayout;
			ImageView poster;
			TextView nameText;
			IconLinearLayout statusIcon;
			ProgressBar progressBar;
			TextView sizeText;
			TextView speedText;

			int position;
			DownloadItem item;
			TextView title;
			/**
			 * lastBytes and prevBytes hold this holder's downloadedSize from the current and
			 * previous bind; their difference is the displayed speed.
			 */
			long lastBytes = 0;
			long prevBytes = 0;

			@Override
			public void onClick(View v) {
				// The trash button collapses the row to height 0 over 50 ms and closes its swipe
				// state, then hands the animation to OfflineAnimationEndListener.
				if (v.getId() == R.id.trash) {
					final ViewResizeAnimation animation = new ViewResizeAnimation(swipeLayout, ViewGroup.LayoutParams.MATCH_PARENT, 0);
					animation.setAnimationListener(new OfflineAnimationEndListener(this, animation));
					animation.setDuration(50);
					OfflineAdapter.this.itemManager.closeItem(position);
					swipeLayout.startAnimation(animation);
				}
			}
		}

		public void replaceAll(List<DownloadItem> items) {
			clear();
			addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A freshly inflated view must be initialized by itemManager; a recycled one only has
			// its position updated.
			boolean firstTime = convertView == null;
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline, parent, false);
				vh = new ViewHolder();
				vh.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
				vh.title = (TextView) convertView.findViewById(R.id.my_download_title_selected);
				IconFont.applyToTextView(vh.title);
				vh.poster = (ImageView) convertView.findViewById(R.id.poster);
				vh.nameText = (TextView) convertView.findViewById(R.id.name);
				vh.statusIcon = (IconLinearLayout) convertView.findViewById(R.id.status_icon);
				vh.progressBar = (ProgressBar) convertView.findViewById(R.id.offline_download_progress);
				vh.sizeText = (TextView) convertView.findViewById(R.id.dl_ult_size);
				vh.speedText = (TextView) convertView.findViewById(R.id.dl_speed);
				convertView.findViewById(R.id.trash).setOnClickListener(vh);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The background is reset on every bind because a recycled view may still have the
			// selected-row background.
			convertView.setBackgroundColor(getResources().getColor(R.color.title_bar_text_color));

			DownloadItem item = (DownloadItem) getItem(position);
			vh.swipeLayout.setVisibility(View.VISIBLE);
			vh.item = item;
			vh.position = position;

			// bytes downloaded since the previous refresh give the speed
			vh.prevBytes = vh.lastBytes;
			vh.lastBytes = item.downloadedSize;

			if (mode == 2) {
				vh.title.setVisibility(View.VISIBLE);
				vh.swipeLayout.setSwipeEnabled(false);
				// A selected row shows the unselect label and the highlighted background; the else
				// branch relies on the reset above.
				if (selectedMap.get("" + item.id)) {
					vh.title.setText(getResources().getString(R.string.cd_unselect));

					vh.title.setTextColor(getResources().getColor(R.color.title_bar_background_color));
					convertView.setBackgroundColor(getResources().getColor(R.color.offline_selected_background));
				} else {
					vh.title.setText(getResources().getString(R.string.cd_select));
					vh.title.setTextColor(getResources().getColor(R.color.offline_unselected_title));
				}
			} else {
				vh.title.setVisibility(View.GONE);
				vh.swipeLayout.setSwipeEnabled(true);
			}
			// The finished tab shows only the total size, with no status, progress or speed, and
			// the poster cannot be clicked.
			if (finishedTab.isSelected()) {
				vh.statusIcon.setVisibility(View.GONE);
				vh.progressBar.setVisibility(View.GONE);
				vh.speedText.setVisibility(View.GONE);
				vh.sizeText.setText(SizeUtils.formatSize(item.totalSize));
				vh.poster.setClickable(false);
			} else {
				vh.statusIcon.setVisibility(View.VISIBLE);
				vh.progressBar.setVisibility(View.VISIBLE);
				vh.speedText.setVisibility(View.VISIBLE);
				vh.sizeText.setText(SizeUtils.formatSize(item.downloadedSize) + "/" + SizeUtils.formatSize(item.totalSize));
				vh.poster.setClickable(true);
				// For example, 300000 minus 200000 shows the formatted 100000 followed by "/s". A
				// negative difference, which can happen when a holder is reused for a different
				// item, leaves the previous speed text in place.
				if (vh.lastBytes - vh.prevBytes >= 0)
					vh.speedText.setText(SizeUtils.formatSize(vh.lastBytes - vh.prevBytes) + "/s");
			}

			bindItem(item, vh);

			if (firstTime)
				itemManager.initialize(convertView, position);
			else
				itemManager.updateConvertView(convertView, position);
			return convertView;
		}
	}

	OfflineAdapter adapter;

	ListView listView;

	@Override
	public void onPause() {
		handler.removeMessages(0);
		handler.removeMessages(1);
		// Stops both handler messages and writes the current time to the database as an
		// UpdateDownload record.
		dbHelper.getInstance(getActivity()).updateRecord(dbHelper.UpdateType.UpdateDownload, "null", "null", "" + TimeUtils.getCurrentTime(), 0);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Restarts both periodic messages when the fragment becomes visible again.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(1);
		super.onResume();
	}
}
