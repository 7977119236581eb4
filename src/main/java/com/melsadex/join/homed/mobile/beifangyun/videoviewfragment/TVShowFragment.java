/*
 * Full-screen dialog listing the episodes of a series for the player. The first item's series_idx
 * length picks the layout. Under 8 characters gives a four-column grid of episode numbers,
 * otherwise a list of names scrolled to the current video. Both adapters highlight
 * selectedVideoId. Grid taps play through the PlayerCallback and close the dialog, while list rows
 * get a SeriesItemClickListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.List;

public class TVShowFragment extends DialogFragment
{

	private View headerView;
	private TextView titleView;
	private TextView updateView;
	private ListView listView;
	/**
	 * Drives the highlight in both adapters, and the grid replaces it before requesting playback.
	 */
	String selectedVideoId;
	/**
	 * Null after the system recreates the fragment through the empty constructor, which onCreate
	 * handles by dismissing.
	 */
	PlayerCallback callback;
	private SeriesInfoListObject seriesInfo;

	/**
	 * Needed for system recreation, and leaves every field null.
	 */
	public TVShowFragment()
	{
	}

	public TVShowFragment(String videoId, SeriesInfoListObject seriesInfo, PlayerCallback callback)
	{
		this.selectedVideoId = videoId;
		this.seriesInfo = seriesInfo;
		this.callback  = callback;
	}

	private void populateList()
	{
		// With no series or an empty list nothing is bound, and the header views keep their layout
		// text.
		if (seriesInfo == null || seriesInfo.getVideo_list().size() == 0)
			return;

		List<SeriesInfoListObject.SeriesInfoListItem> list = seriesInfo.getVideo_list();
		if(list.get(0).getSeries_idx().length() < 8){
			titleView.setText("剧集");
			// The grid header reads the last item's episode number. Example: a last
			// getShowEvent_idx of 24 gives 更新至 24 集.
			updateView.setText("更新至 " + list.get(list.size() - 1).getShowEvent_idx() + " 集");
			EpisodeGridAdapter episodeGridAdapter = new EpisodeGridAdapter(getActivity(), list);
			listView.setAdapter(episodeGridAdapter);
		}else{
			titleView.setText("选期");
			// The list header reads the first item instead of the last.
			updateView.setText("更新至 " + list.get(0).getShowEvent_idx() + "期");
			EpisodeListAdapter episodeListAdapter = new EpisodeListAdapter(getActivity(), list);
			listView.setAdapter(episodeListAdapter);
			int index = 0;
			// Scrolls to the first item whose video id matches selectedVideoId. With no match
			// the index ends at list.size() and the list stays at the top.
			while ((index < list.size()) && !(list.get(index).getVideo_id().equals(selectedVideoId)))
				++index;
			if ((index >= 0) && (index < list.size()))
				listView.setSelection(index);
		}
		

	}

	private void initViews(View view)
	{
		headerView = view.findViewById(R.id.header);
		// headerClickListener is a field initializer, so it already exists when initViews runs.
		headerView.setOnClickListener(headerClickListener);
		titleView = (TextView) view.findViewById(R.id.title);
		updateView = (TextView) view.findViewById(R.id.update);
		listView = (ListView) view.findViewById(R.id.list);
	}

	View.OnClickListener headerClickListener = new TVShowCloseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The style is set before super.onCreate so the dialog is created without a title and with
		// a translucent full-screen theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		// Recreated by the system, the dialog has no player callback to play with, so it closes.
		if (callback == null)
			dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_tv_show, container, false);
		initViews(view);
		// Depends on the views found by initViews, so the two calls must stay in this order.
		populateList();
		return view;
	}
	/**
	 * List adapter for the list layout, showing each item's name and getPlayShowEvent_idx and
	 * coloring the current video in the theme color.
	 */
	class EpisodeListAdapter extends ListItemAdapter<SeriesInfoListObject.SeriesInfoListItem>{
	    final TVShowFragment fragment = TVShowFragment.this;


        public EpisodeListAdapter(Context context, List<SeriesInfoListObject.SeriesInfoListItem> collection) {
            super(context, 0, collection);
        }
        public View getView(int position, View convertView,
                final ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_detail_day, parent, false);
            SeriesInfoListObject.SeriesInfoListItem item = getItem(position);
            TextView tv_name = (TextView) convertView.findViewById(R.id.name);
            IconFont.applyToTextView((TextView) convertView.findViewById(R.id.icon));
            TextView tv_time = (TextView) convertView.findViewById(R.id.time);
            // Colors are reset first because a recycled row may still carry the theme color from a
            // previously selected item.
            tv_name.setTextColor(getResources().getColor(R.color.item_default));
            tv_time.setTextColor(getResources().getColor(R.color.item_default));
            tv_name.setText(item.getVideo_name());
            tv_time.setText(item.getPlayShowEvent_idx());
            if(item.getVideo_id().equals(selectedVideoId)){
            	tv_name.setTextColor(getResources().getColor(AppSettings.themeColor));
                tv_time.setTextColor(getResources().getColor(AppSettings.themeColor));
            }
            // A new listener on each bind ties the click to this position's item, not to the item
            // the recycled view showed before.
            convertView.setOnClickListener(new SeriesItemClickListener(this,item));
            return convertView;
        }
    }
	/**
	 * Grid adapter with 4 columns that is also the click handler of every cell, reading the item
	 * back from its tag.
	 */
	class EpisodeGridAdapter extends BaseColumnAdapter<SeriesInfoListObject.SeriesInfoListItem> implements View.OnClickListener
	{
		public EpisodeGridAdapter(Activity activity, List<SeriesInfoListObject.SeriesInfoListItem> collection)
		{
			super(activity);
			setColumnCount(4);
			setData(collection);
		}

		protected View getItemView(View convertView, int position, SeriesInfoListObject.SeriesInfoListItem item, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_show, parent, false);
			}
			// The item_tv_show layout's root must be a TextView for this cast.
			TextView title = (TextView) convertView;
			title.setText(item.getShowEvent_idx());
			// Recomputed on every bind, so recycled cells never keep a stale selected state.
			title.setSelected(selectedVideoId.equals(item.getVideo_id()));
			title.setTag(item);
			title.setOnClickListener(this);
			return convertView;
		}

		public void onClick(View v)
		{
			SeriesInfoListObject.SeriesInfoListItem item = (SeriesInfoListObject.SeriesInfoListItem) v.getTag();
			// Tapping the episode already selected does nothing and keeps the dialog open.
			if(item.getVideo_id().equals(selectedVideoId))
			{
				return;
			}

			// The selected id is updated before playback, and play receives an empty name and a
			// null series id.
			selectedVideoId = item.getVideo_id();
			callback.play("",selectedVideoId, null);
			dismiss();
		}
	}
}
