/*
 * Builds a standalone grid of vertical posters. createView inflates a layout, finds its GridView
 * and attaches a plain list adapter over the items, then returns the view for the caller to place.
 * setData swaps the list and reattaches the adapter, so createView and a current type are needed
 * first. Each getView binds one item's badges, vertical-size poster, caption and time row. Clicks
 * go to the listener with the current type, the item and the title view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;

import java.util.ArrayList;
import java.util.List;

public class ProgramVerticalPosterModule {
	private static String TAG = ProgramVerticalPosterModule.class.getSimpleName();
	private Context mContext;
	private List<ProgramListObject.ProgramListItem> items;
	private ProgramViewListener listener;
	private TypeListObject.TypeChildren mCurrentType;
	private ViewGroup root;
	private GridView gridView;
	private PosterAdapter mAdapter;
	private int columnNumber;

	public ProgramViewListener getListener() {
		return listener;
	}

	public void setListener(ProgramViewListener listener) {
		this.listener = listener;
	}

	public TypeListObject.TypeChildren getmCurrentType() {
		return mCurrentType;
	}

	public void setmCurrentType(TypeListObject.TypeChildren mCurrentType) {
		this.mCurrentType = mCurrentType;
	}

	/**
	 * The current type is not set here. setmCurrentType must supply it before setData, which reads
	 * its name, or any cell bind, which passes it to the content-type checks.
	 */
	public ProgramVerticalPosterModule(Context context, ViewGroup root, List<ProgramListObject.ProgramListItem> items) {
		this.mContext = context;
		this.items = items;
		this.root = root;
	}

	/**
	 * A null list becomes empty so getCount can size it. Inflating with root but attachToRoot
	 * false uses root only for layout params and leaves placement to the caller.
	 */
	public View createView() {
		View gView = LayoutInflater.from(mContext).inflate(R.layout.grid_recommend_vertical, root, false);

		gridView = (GridView) gView.findViewById(R.id.gridview);
		if (items == null)
			items = new ArrayList<>();

		mAdapter = new PosterAdapter(items);

		gridView.setAdapter(mAdapter);
		return gView;
	}

	/**
	 * gridView is set only by createView, so that call must come first. setItems already redraws,
	 * and the adapter is then reattached to the grid.
	 */
	public void setData(List<ProgramListObject.ProgramListItem> items) {
		System.out.println(TAG + mCurrentType.getName() + "  items.size:  " + items.size());
		if (mAdapter != null) {
			System.out.println(TAG + " madapter not null");
			mAdapter.setItems(items);
			gridView.setAdapter(mAdapter);
		} else {
			System.out.println(TAG + " madapter is null");
			mAdapter = new PosterAdapter(items);
			gridView.setAdapter(mAdapter);
		}
	}

	/**
	 * Keeps the list it is given rather than a copy, so getCount and getItem follow later changes
	 * to that list. The position doubles as the item id.
	 */
	class PosterAdapter extends BaseAdapter {
		List<ProgramListObject.ProgramListItem> objects = new ArrayList<>();
		public PosterAdapter(List<ProgramListObject.ProgramListItem> objects) {
			this.objects = objects;
		}
		public void setItems(List<ProgramListObject.ProgramListItem> items) {
			this.objects = items;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public Object getItem(int position) {
			return objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ProgramListObject.ProgramListItem currentElement = objects.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend_vertical,
						parent, false);
			}

			RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
			TextView source = (TextView) convertView.findViewById(R.id.program_source);
			TextView vip_text = (TextView) convertView.findViewById(R.id.vip_text);
			ImageView subject = (ImageView) convertView.findViewById(R.id.subject);
			ImageView playbackCorner = (ImageView) convertView.findViewById(R.id.playback_corner);
			if(currentElement.getIs_purchased()==0){
				// The label's original bottom margin is saved in its tag on first use. A recycled
				// label that was set to 2dp for a type 1 item then gets its original margin back
				// for other types.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
				if (vip_text.getTag() == null) {
					vip_text.setTag(params.bottomMargin);
				}
				if(currentElement.getType()==1) {
					params.bottomMargin = (int) Config.dp2px(2);
				} else {
					params.bottomMargin = (Integer) vip_text.getTag();
				}
				vip_text.setLayoutParams(params);
				vip_text.setVisibility(View.VISIBLE);
				playbackCorner.setVisibility(View.GONE);
			}else {
				vip_text.setVisibility(View.GONE);
				if (currentElement.isAddLookbackCorner()||(currentElement.getType()==4)) {
					playbackCorner.setVisibility(View.VISIBLE);
				} else {
					playbackCorner.setVisibility(View.GONE);
				}
			}
			// The poster URL is requested at Config.VERTICAL_POSTER_SIZE. A null URL clears the
			// drawable so the recycled cell drops the previous image.
			if (currentElement.getPoster_list().getPostUrlBySize(Config.VERTICAL_POSTER_SIZE) != null
					) {
				ImageCacheLoader.getFetcher(mContext).loadImage(
						currentElement.getPoster_list().getPostUrlBySize(Config.VERTICAL_POSTER_SIZE),imageView);
			} else {
				imageView.setImageDrawable(null);
			}
			TextView posttext = (TextView) convertView.findViewById(R.id.textview_poster);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			IconFont.applyToTextView(icon);
			icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
			source.setVisibility(View.GONE);
			SourceLabelHelper.getInstance().bind(source, currentElement.getSource());
			name.setText(currentElement.getName());
			// The caption is reset first. Then type 4 shows update-to-latest and type 2 shows a
			// non-empty getShowDes, and the content-type check below overrides both.
			posttext.setText("");
			posttext.setVisibility(View.GONE);
			 if(currentElement.getType() == 4){
					posttext.setText( String.format(mContext.getResources().getString(R.string.update_to_latest),currentElement.getShowCurrent_idx()));
					posttext.setVisibility(View.VISIBLE);
				}
			 if(currentElement.getType() == 2){
				if(!TextUtils.isEmpty(getShowDes(currentElement))) {
					posttext.setText(getShowDes(currentElement));
					posttext.setVisibility(View.VISIBLE);
				} else
					posttext.setVisibility(View.GONE);
			}
			// VOD hides the caption for every item. Series always shows getShowDes, even for types
			// other than 2 and 4 and even when it is empty, so type 21 gets a visible blank
			// caption.
			if(CommonHelper.equalContentType(mCurrentType,Config.LABEL_VOD)) {
				posttext.setText("");
				posttext.setVisibility(View.GONE);
			} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_SERIES)) {
				posttext.setText(getShowDes(currentElement));
				posttext.setVisibility(View.VISIBLE);
			}

			if (currentElement.getType() == 21) {
				subject.setVisibility(View.VISIBLE);
			} else {
				subject.setVisibility(View.GONE);
			}

			// The time row shows only with a non-empty showTimes for types 2, 4, 98 and 99.
			// INVISIBLE rather than GONE keeps its height.
			if (!TextUtils.isEmpty(currentElement.getShowTimes()) && (currentElement.getType() == 2 || currentElement.getType() == 4||
					currentElement.getType()== 98||currentElement.getType()== 99)) {
				icon.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
				title.setText(currentElement.getShowTimes());
			} else {
				icon.setVisibility(View.INVISIBLE);
				title.setVisibility(View.INVISIBLE);
			}
			// The tag carries the bound item, so a click on a recycled cell reports the item it
			// now shows.
			convertView.setTag(currentElement);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ProgramListObject.ProgramListItem data = (ProgramListObject.ProgramListItem) v.getTag();
					if(listener!=null){
						listener.onItemClickListener(mCurrentType,data,title);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Type 21, VOD and music give an empty caption. Sport type 4 always takes the prefix. Sport
	 * type 2 takes the prefix whenever series_total is above 1 and current_idx is non-empty, with
	 * no separate 8-character branch. Every other case returns an empty string.
	 */
	public String getShowDes(ProgramListObject.ProgramListItem currentElement) {
		if(currentElement.getType() == 21)
			return "";
		else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_VOD)) {
			return "";
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_SERIES)) {
			// For example, current_idx "12" with series_total 12 uses total_series, and "11" with
			// 12 uses update_to_latest.
			if (currentElement.getCurrent_idx().equals(currentElement.getSeries_total() + "")) {
				return  String.format(mContext.getResources().getString(R.string.total_series),currentElement.getShowCurrent_idx());
			} else {
				return  String.format(mContext.getResources().getString(R.string.update_to_latest),currentElement.getShowCurrent_idx());
			}
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_JIAOYU) || CommonHelper.equalContentType(mCurrentType, Config.LABEL_ZONGYI)) {
			// A shown index under 8 characters takes the fixed prefix. Longer ones are formatted
			// from current_idx and take the fixed suffix.
			if(currentElement.getShowCurrent_idx().length() < 8)
				return "更新至第" + currentElement.getShowCurrent_idx();
			else
				return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+"期";
		} else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_MUSIC)) {
			return "";
		} else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_SPORT)) {
			if(currentElement.getType() == 4){
				return "更新至第" + currentElement.getShowCurrent_idx();
			}
			if (currentElement.getType() == 2) {
				if(currentElement.getSeries_total() > 1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
					return "更新至第" + currentElement.getShowCurrent_idx();
				} else {
					return "";
				}
			} else
				return "";
		}
		return "";
	}

	/**
	 * Returns the percentage elapsed of the first schedule entry. For example, start 0, end 3600
	 * and current time 900 give 900*100/3600 = 25. An absent or empty list gives 0.
	 */
	private int getProgress(RecommendData.RecommendInfo item) {
		int result = 0;
		if(item.getPfInfoList() == null || item.getPfInfoList().size() == 0) {
			result = 0;
		} else {
			long duration = (Long.parseLong(item.getPfInfoList().get(0).getEnd_time()) - Long.parseLong(item.getPfInfoList().get(0).getStart_time()));
			result = (int)((TimeUtils.getCurrentTime() - Long.parseLong(item.getPfInfoList().get(0).getStart_time())) * 100 / duration);
		}

		return result;
	}

}
