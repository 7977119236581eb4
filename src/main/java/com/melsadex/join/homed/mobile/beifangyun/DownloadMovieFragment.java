/*
 * Shows one series' episodes with their download state and lets the user pick episodes to
 * download. newInstance stores the download type and series id as arguments. onCreateView reads
 * the type and builds either a five-column grid (type 3) or a list, wrapped in an AdapterHost, and
 * each onResume requests the series info with this fragment handed to the response listener.
 * refreshList sorts every episode's video id into one of three id lists by asking
 * ContentDownloader, then passes the items to whichever adapter was built, and the adapters turn
 * those lists into icons and click behavior.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject.SeriesInfoListItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;
import com.melsadex.join.homed.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadMovieFragment extends BaseFragment{
	
	View loadingView;
	View actionButton;
	/**
	 * Stays 1 until onCreateView reads the argument; 3 selects the grid adapter and any other
	 * value selects the list adapter.
	 */
	int downloadType = 1;
	TextView titleView;
	private ListView listView;
	EpisodeGridAdapter gridAdapter;
	EpisodeListAdapter listAdapter;
	List<SeriesInfoListObject.SeriesInfoListItem> seriesItems;
	/**
	 * Filled only by refreshList. getDownloadState tests only the downloaded and undownloaded
	 * lists, so ids here fall through to state 0, the same as ids found in none of the three
	 * lists.
	 */
	List<String> downloadingIds = new ArrayList<String>();
	List<String> downloadedIds = new ArrayList<String>();
	List<String> undownloadedIds = new ArrayList<String>();
	TextView countView;
	View.OnClickListener clickListener = new DownloadMovieClickListener(this);
	
	public static DownloadMovieFragment newInstance(int downloadType,String seriesId){
		DownloadMovieFragment fragment = new DownloadMovieFragment();
		
		Bundle bundle = new Bundle();
		bundle.putInt("download_type", downloadType);
		bundle.putString("series_id", seriesId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Maps an episode to 1 (done), 2 (no download entry, selectable) or 0 (anything else,
	 * including downloading, and every item before refreshList has run); each lookup is a linear
	 * search by video id.
	 */
	private int getDownloadState(SeriesInfoListObject.SeriesInfoListItem item) {
		if (downloadedIds.contains(item.getVideo_id())) {
			return 1;
		} else if (undownloadedIds.contains(item.getVideo_id())) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * A null or empty id logs a message and returns without any request, so the list stays empty.
	 */
	private void loadSeriesList(String seriesId) {
		if (seriesId == null || seriesId.isEmpty()) {
			System.out.println("getSeriesList,series_id is not exist");
			return;
		}
		
		String url = AppSettings.slaveUrl + "media/series/get_info";
		RequestParams params = new RequestParams();
		params.put("accesstoken", AppSettings.accessToken);
		params.put("seriesid", seriesId);
		// Only the first page, of up to 500 episodes, is requested; episodes beyond that are never
		// shown.
		params.put("pageidx", "1");
		params.put("pagenum", "500");
		params.put("deviceid", "" + AppSettings.deviceId);
		
		// ForceUpdate is passed on every resume, so returning to the screen asks for fresh data.
		JSONApiHelper.callJSONAPI(this.getActivity(), JSONApiHelper.CallbackType.ForceUpdate, url, params, new SeriesInfoResponseListener2(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    Bundle bundle = getArguments();
	    // getArguments must be non-null here, which holds when the fragment is built through
	    // newInstance.
	    downloadType = bundle.getInt("download_type", 1);
		View view = inflater.inflate(R.layout.fragment_download_movie, container, false);
		
		initViews(view);
		return view;
	}

	private void initViews(View view) {

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_tv);
        IconFont.applyToTextView(cancelButton);
        view.findViewById(R.id.back_view_download).setOnClickListener(clickListener);

		listView = (ListView) view.findViewById(R.id.cache_list);
		
		// The cast requires the view with the back id to be a TextView in the layout.
		actionButton = (TextView) view.findViewById(R.id.back);
		actionButton.setOnClickListener(clickListener);
		
		((TextView) view.findViewById(R.id.all_check)).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.all_cancel)).setOnClickListener(clickListener);
		countView = (TextView) view.findViewById(R.id.count);
		
		loadingView = view.findViewById(R.id.progressbar);
		
		titleView = (TextView) view.findViewById(R.id.title);
		// Only the adapter that matches downloadType is created and the other field stays null, so
		// refreshList has to choose with the same test.
		AdapterHost host = new AdapterHost();
		BaseAdapter adapter;
		if (downloadType == 3) {
			gridAdapter = new EpisodeGridAdapter(getActivity(), new ArrayList<SeriesInfoListItem>());
			adapter = gridAdapter;
		} else {
			listAdapter = new EpisodeListAdapter(getActivity(), new ArrayList<SeriesInfoListItem>());
			adapter = listAdapter;
		}
		host.addAdapter(adapter);
		
		listView.setAdapter(host);
	}
	
	/**
	 * seriesItems must be set before this runs: a null list throws in the loop, and a non-numeric
	 * video id throws NumberFormatException from parseLong. The lists are rebuilt before the
	 * adapters are updated, so rows rebound by updateItems see the new states.
	 */
	final void refreshList() {
		downloadingIds = new ArrayList<String>();
		downloadedIds = new ArrayList<String>();
		undownloadedIds = new ArrayList<String>();
		
		for (SeriesInfoListItem item : seriesItems) {
            // No downloader entry puts the id in undownloadedIds, an entry with STATUS_DONE puts
            // it in downloadedIds, and any other status puts it in downloadingIds.
            DownloadItem download = ContentDownloader.getInstance().getItem(Long.parseLong(item.getVideo_id()));
            (download == null ? undownloadedIds : (download.status == DownloadItem.STATUS_DONE ? downloadedIds : downloadingIds)).add(item.getVideo_id());
		}
		if (downloadType == 3) {
			gridAdapter.updateItems(seriesItems);
		} else {
			listAdapter.updateItems(seriesItems);
		}
		
		// Counts ids that have any downloader entry; for example, 3 downloading and 2 done show 5.
		countView.setText("" +(downloadingIds.size() + downloadedIds.size()));
	}

	@Override
	public void onResume() {
		// The id is read again on each resume, so every return to the fragment reloads the episode
		// list.
		String seriesId = getArguments().getString("series_id", null);
		loadSeriesList(seriesId);
		
		super.onResume();
	}
	
	class EpisodeListAdapter extends ListItemAdapter<SeriesInfoListItem> {
		final DownloadMovieFragment outer = DownloadMovieFragment.this;
		public EpisodeListAdapter(Context context, List<SeriesInfoListItem> seriesItems) {
			super(context, 0, seriesItems);
		}

		/**
		 * Replaces every item and then notifies, so the rows are rebuilt from the given list in
		 * its order.
		 */
		public void updateItems(List<SeriesInfoListItem> items) {
			clear();
			addAll(items);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. Each state branch below resets clickability and icon visibility,
			// so a reused row never keeps the previous episode's look.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.item_cache_episode, parent, false);
			}
			SeriesInfoListItem item = getItem(position);
			AutofitTextView nametv = (AutofitTextView) convertView.findViewById(R.id.main_title);
			TextView checkbox = (TextView) convertView.findViewById(R.id.icon);
            IconFont.applyToTextView(checkbox);
			TextView playtime = (TextView) convertView.findViewById(R.id.play_time);
			nametv.setText(item.getVideo_name());
			int downloadState = getDownloadState(item);
			// State 0 shows the downloading icon in the theme color and state 1 shows the done
			// icon in gray; neither row is clickable. State 2 hides the icon but keeps its space,
			// and makes the row clickable.
			if (downloadState == 0) {
				convertView.setClickable(false);
				checkbox.setVisibility(View.VISIBLE);

				checkbox.setText(getResources().getString(R.string.icon_downloading));
				checkbox.setTextColor(getResources().getColor(AppSettings.themeColor));
			} else if (downloadState == 1) {
				convertView.setClickable(false);
				checkbox.setVisibility(View.VISIBLE);

				checkbox.setText(getResources().getString(R.string.icon_download_done));
				checkbox.setTextColor(getResources().getColor(R.color.icon_gray));
			} else if (downloadState == 2) {
				convertView.setClickable(true);
				checkbox.setVisibility(View.INVISIBLE);
			}
			String time;
			// Type 1 shows the formatted duration and type 2 the show-event index; for other types
			// the play time text is not set here.
			if (downloadType == 1) {
				time = TimeUtils.formatDuration(item.getDuration());
				playtime.setText(time);
			} else if (downloadType == 2) {
				time = item.getShowEvent_idx();
				playtime.setText(time);
			}
			// A new listener is attached on each bind so that it carries this row's state.
			convertView.setOnClickListener(new DownloadMovieFragmentClickListener(this, downloadState));
			return convertView;
		}
	}
	
	/**
	 * Grid form, used when downloadType is 3; each cell shows the series index instead of a name
	 * and a time.
	 */
	class EpisodeGridAdapter extends BaseColumnAdapter<SeriesInfoListItem> {
		final DownloadMovieFragment outer = DownloadMovieFragment.this;
		public EpisodeGridAdapter(Activity activity, List<SeriesInfoListItem> seriesItems) {
			super(activity);
			setColumnCount(5);
			setData(seriesItems);
		}
		
		@Override
		protected View getItemView(View convertView, final int position, SeriesInfoListItem item,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.item_download_cached, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.index_text);
			TextView checker = (TextView) convertView.findViewById(R.id.icon);
            // apply icon font
            IconFont.applyToTextView(checker);
			name.setText(item.getSeries_idx());
			final int downloadState = getDownloadState(item);
			if (downloadState == 0) {
				convertView.setClickable(false);
				checker.setVisibility(View.VISIBLE);
				checker.setText(getResources().getString(R.string.icon_downloading));
				checker.setTextColor(getResources().getColor(AppSettings.themeColor));
			} else if (downloadState == 1) {
				convertView.setClickable(false);
				checker.setVisibility(View.VISIBLE);
				checker.setText(getResources().getString(R.string.icon_download_done));
				checker.setTextColor(getResources().getColor(R.color.icon_gray));
			} else if (downloadState == 2) {
				convertView.setClickable(true);
				checker.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new DownloadMovieFragmentTabClickListener(this, downloadState));
			return convertView;
		}
		
		/**
		 * setData swaps the backing items, and notifyDataSetChanged makes the ListView redraw the
		 * grid rows.
		 */
		public void updateItems(List<SeriesInfoListItem> items) {
			setData(items);
			notifyDataSetChanged();
		}
	}
}
