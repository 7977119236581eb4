/*
 * Shows a near full-height popup that lists the songs of a play queue and draws the currently
 * playing song in green. The constructor reuses a settings-style layout: the title bar becomes a
 * song count and a close button, and an inner adapter is bound to the caller's list. refresh swaps
 * the highlighted id and asks the adapter to redraw. A row tap dismisses the popup and then hands
 * that row's id to the registered MusicListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject.MusicPlayItem;

import java.util.ArrayList;
import java.util.List;

public class MusicBrowsePopupWindow extends PopupWindow {

	private View view;
	/**
	 * Kept as a FragmentActivity rather than a plain Context because the constructor needs
	 * getWindowManager to size the popup.
	 */
	private FragmentActivity mContext;
	private MusicAdapter musicAdapter;
	/**
	 * The constructor replaces this empty list with the caller's list, and the adapter holds that
	 * same object, so any change the caller makes to it shows after a redraw.
	 */
	private List<MusicPlayItem> musicLists = new ArrayList<>();
	private String musicid;  //当前播放歌曲ID
	private MusicListener mListener;

	@SuppressWarnings("deprecation")
	public MusicBrowsePopupWindow(FragmentActivity context, List<MusicPlayItem> lists, String _musicid) {
		super(context);
		mContext = context;
		musicLists = lists;
		musicid = _musicid;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.fragment_set, null);
		view.findViewById(R.id.newtitle1).setBackgroundColor(Color.TRANSPARENT);
		TextView title_back = (TextView) view.findViewById(R.id.title_back);
		title_back.setVisibility(View.INVISIBLE);
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		// The count is read once here; refresh does not update it, so the title keeps the size the
		// list had at construction.
		titleText.setText("全部歌曲（" + lists.size() + "首）");
		titleText.setTextColor(mContext.getResources().getColor(R.color.gray));
		TextView right = (TextView) view.findViewById(R.id.title_right);
		right.setText("关闭");
		right.setVisibility(View.VISIBLE);
		right.setTextColor(mContext.getResources().getColor(R.color.gray));

		ListView mListView = (ListView) view.findViewById(R.id.set_list);
		mListView.setBackgroundColor(Color.TRANSPARENT);
		mListView.setDividerHeight(0);
		this.setContentView(view);
		// 设置弹出窗体的宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		Display display = mContext.getWindowManager().getDefaultDisplay();
		// Integer arithmetic truncates, so a 1920-pixel display gives 1920*34/35 = 65280/35 = 1865
		// pixels, which leaves a thin strip of the screen above the popup.
		this.setHeight(display.getHeight() * 34 / 35);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的动画和背景
		this.setAnimationStyle(R.style.AnimBottom);
		// ARGB value: alpha 0xF6 (246 of 255) over a dark gray, so the screen behind shows only
		// faintly.
		ColorDrawable dw = new ColorDrawable(0xF6222222);
		this.setBackgroundDrawable(dw);
		musicAdapter = new MusicAdapter(musicLists);
		mListView.setAdapter(musicAdapter);
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MusicBrowsePopupWindow.this.isShowing()) {
					MusicBrowsePopupWindow.this.dismiss();
				}
			}
		});

	}
	
	public void setListener(MusicListener listener){
		mListener = listener;
	}
	
	/**
	 * Only the highlight changes: storing the new id and notifying makes every visible row run
	 * getView again and recompare its id against musicid.
	 */
	public void refresh(String _musicid){
		musicid = _musicid;
		if(musicAdapter!=null){
			musicAdapter.notifyDataSetChanged();
		}
	}

	class MusicAdapter extends BaseAdapter {

		private List<MusicPlayItem> lists;

		public MusicAdapter(List<MusicPlayItem> _lists) {
			lists = _lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is ignored, so no text or
			// color carries over from an earlier song.
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_music, parent, false);
			TextView music_name = (TextView) view.findViewById(R.id.music_name);
			TextView music_desc = (TextView) view.findViewById(R.id.music_desc);
			TextView music_duration = (TextView) view.findViewById(R.id.music_duration);
			final MusicPlayItem item = (MusicPlayItem) getItem(position);
			music_name.setText(item.getMusic_name());
			// An empty album name or a zero duration is simply not written, so those fields keep
			// whatever text the row layout defines.
			if (!TextUtils.isEmpty(item.getAlbum_name())) {
				music_desc.setText(item.getAlbum_name());
			}
			if (item.getDuration() != 0) {
				music_duration.setText(TimeUtils.formatShortDuration(item.getDuration()));
			}
			// The item's id must not be null or this call throws; a null musicid just means no row
			// matches, so all rows use the gray colors.
			if(item.getMusic_id().equals(musicid)){
				music_name.setTextColor(Color.GREEN);
				music_desc.setTextColor(Color.GREEN);
				music_duration.setTextColor(Color.GREEN);
			}else{
				music_name.setTextColor(MusicBrowsePopupWindow.this.mContext.getResources().
						getColor(R.color.gray));
				music_desc.setTextColor(MusicBrowsePopupWindow.this.mContext.getResources().
						getColor(R.color.gray_textcolor));
				music_duration.setTextColor(MusicBrowsePopupWindow.this.mContext.
						getResources().getColor(R.color.gray_textcolor));
			}
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The popup is dismissed before the listener runs, so a listener that reopens
					// or replaces the popup finds it already closed.
					if (MusicBrowsePopupWindow.this.isShowing()) {
						MusicBrowsePopupWindow.this.dismiss();
					}
					if(mListener!=null){
						mListener.onItemClick(item.getMusic_id());
					}
				}
			});
			return view;
		}

	}

	public interface MusicListener {
		void onPLayModeChanged(int mode);
		
		void onItemClick(String musicid);
	}

}
