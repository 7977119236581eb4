/*
 * Builds a poster section that lays items out two per row and adds its adapter to a shared
 * AdapterHost. The constructor only stores the context, the items and the current type. createView
 * must run first, because setData does nothing until the adapter exists. Each cell bind chooses
 * badges, an image or icon-font poster, caption lines and padding from the item's type and
 * purchase flag and from the current type's label settings. Clicks pass the current type, the
 * tapped item and that cell's title view to the listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one poster section of two items per row and appends it to a shared AdapterHost, so it
 * scrolls with the other sections.
 */
public class ProgramHorizontalPosterModule {
	private static String TAG = ProgramHorizontalPosterModule.class.getSimpleName();

	private Context mContext;
	private List<ProgramListObject.ProgramListItem> items;
	private ProgramViewListener listener;
	private TypeListObject.TypeChildren mCurrentType;
	private HorizontalPosterAdapter mAdapter;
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

	public ProgramHorizontalPosterModule(Context context,List<ProgramListObject.ProgramListItem> items,TypeListObject.TypeChildren mCurrentType) {
		this.mContext = context;
		this.items = items;
		this.mCurrentType = mCurrentType;
		
	}

	/**
	 * The context is cast to Activity, so a module built with any other Context throws
	 * ClassCastException here. A null list is replaced with an empty one, so the adapter always
	 * has a list.
	 */
	public void createView(AdapterHost mergeAdapter) {
		if(items == null)
			items = new ArrayList<>();
		mAdapter = new HorizontalPosterAdapter((Activity) mContext,items);
		mergeAdapter.addAdapter(mAdapter);

	}

	/**
	 * Nothing happens until createView has built the adapter. After that, the new list replaces
	 * the stored one and the adapter redraws.
	 */
	public void setData(List<ProgramListObject.ProgramListItem> items) {
		if (mAdapter != null) {
			this.items = items;
			mAdapter.setItems(items);
			mAdapter.notifyDataSetChanged();
		}
	}

	class HorizontalPosterAdapter extends BucketListAdapter<ProgramListObject.ProgramListItem>   {
		/**
		 * One counter is shared by all binds, so each type 1 cell takes the next color in bind
		 * order, not by position. If COLORS had four entries, the fifth type 1 cell bound would
		 * get COLORS[0] again.
		 */
		int colorCount = 0;
		public HorizontalPosterAdapter(Activity ctx,
									   List<ProgramListObject.ProgramListItem> objects) {
			super(ctx, 2);
			setItems(objects);
		}

		@Override
		protected View getBucketElement(View convertView, int bucketSize,
				final ProgramListObject.ProgramListItem currentElement, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend,
						parent, false);
			}

			RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
			TextView poster = (TextView) convertView.findViewById(R.id.textview_poster);
			IconFont.applyToTextView(poster);
			TextView source = (TextView) convertView.findViewById(R.id.program_source);
			source.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			TextView vip_text = (TextView) convertView.findViewById(R.id.vip_text);
			ImageView subject = (ImageView) convertView.findViewById(R.id.subject);
			ImageView playbackCorner = (ImageView) convertView.findViewById(R.id.playback_corner);
			// Unpurchased items show the VIP label and hide the playback corner, and type 1 items
			// also get a 2dp bottom margin on that label. Purchased items show the corner when the
			// lookback flag is set or the type is 4.
			if(currentElement.getIs_purchased()==0){
				if(currentElement.getType()==1) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
					params.bottomMargin = (int) Config.dp2px(2);
					vip_text.setLayoutParams(params);
				}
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
			// Type 1 shows icon-font text on the cycling background color. Other types load the
			// poster URL, and a null URL clears the drawable so a recycled cell does not keep the
			// previous image.
			if (currentElement.getType() == 1) {
				poster.setText(currentElement.getPoster_list().getIcon_font());
				poster.setBackgroundColor(MobileApplication.COLORS[colorCount++ % MobileApplication.COLORS.length]);
			} else  if (currentElement.getPoster_list().getPostUrl() != null)  {
				ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(
						currentElement.getPoster_list().getPostUrl(),imageView);
			} else {
				imageView.setImageDrawable(null);
			}
			TextView posttext = (TextView) convertView.findViewById(R.id.textview_poster1);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			progressBar.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
			source.setVisibility(View.GONE);
			SourceLabelHelper.getInstance().bind(source, currentElement.getSource());

			// An even bucketSize gives 10dp left and 5dp right padding, and an odd one gives the
			// mirror. Top and bottom stay 4dp in both cases.
			if(bucketSize %2 == 0)
				convertView.setPadding((int)Config.dp2px(10),(int)Config.dp2px(4),(int)Config.dp2px(5),(int)Config.dp2px(4));
			else
				convertView.setPadding((int)Config.dp2px(5),(int)Config.dp2px(4),(int)Config.dp2px(10),(int)Config.dp2px(4));


			name.setText(currentElement.getName());
			// Names may wrap to two lines when the current type, or its parent type if it has one,
			// uses the LABEL_TOUTIAO label position. Otherwise the name stays on one line.
			if(mCurrentType.getLabelPosition() == MobileApplication.LABEL_TOUTIAO
					|| (mCurrentType.getParrentTypeChildren()!=null&&mCurrentType.getParrentTypeChildren().getLabelPosition() == MobileApplication.LABEL_TOUTIAO)){
				name.setSingleLine(false);
				name.setMaxLines(2);
			}else
				name.setSingleLine(true);

			// Type 4 always shows the update-to-latest caption. Type 2 is left to the next block,
			// which shows getShowDes only when it is non-empty. All other types hide the caption.
			if(currentElement.getType() == 4){
				posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest),currentElement.getShowCurrent_idx()));
				posttext.setVisibility(View.VISIBLE);
			} else if (currentElement.getType() != 2) {
				posttext.setVisibility(View.GONE);
			}
			if(currentElement.getType() == 2){
				if(!TextUtils.isEmpty(getShowDes(currentElement))) {
					posttext.setText(getShowDes(currentElement));
					posttext.setVisibility(View.VISIBLE);
				} else
					posttext.setVisibility(View.GONE);
			}
			// For type 1 the image is INVISIBLE rather than GONE, so it still holds its space
			// under the icon-font poster. Source, icon and title are hidden.
			if (currentElement.getType() == 1) {
				imageView.setVisibility(View.INVISIBLE);
				poster.setVisibility(View.VISIBLE);
				source.setVisibility(View.GONE);
				name.setText(currentElement.getName());
				icon.setVisibility(View.GONE);
				title.setVisibility(View.GONE);
			}else {
				imageView.setVisibility(View.VISIBLE);
				poster.setVisibility(View.GONE);
				// The time row (icon plus title) shows only for types 2, 4, 98 and 99 with a
				// non-empty showTimes. Otherwise it is INVISIBLE, so the row keeps its height.
				if ((currentElement.getType() == 2 || currentElement.getType() == 4||currentElement.getType()==98
						||currentElement.getType()==99) && !TextUtils.isEmpty(currentElement.getShowTimes())) {
					icon.setVisibility(View.VISIBLE);
					title.setVisibility(View.VISIBLE);
					title.setText(currentElement.getShowTimes());
				} else {
					icon.setVisibility(View.INVISIBLE);
					title.setVisibility(View.INVISIBLE);
				}
			}

			if (currentElement.getType() == 21) {
				subject.setVisibility(View.VISIBLE);
			} else {
				subject.setVisibility(View.GONE);
			}

			// The item is stored as the tag, so a click on a recycled cell reads the item the cell
			// now shows, not the one first bound to it.
			convertView.setTag(currentElement);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ProgramListObject.ProgramListItem recommendInfo = (ProgramListObject.ProgramListItem) v.getTag();
					if(listener!=null){
						listener.onItemClickListener(mCurrentType,recommendInfo,title);
					}
				}
			});

			return convertView;
		}
	}

	// Episode/update text shown on the poster, depending on the content type
	public String getShowDes(ProgramListObject.ProgramListItem currentElement) {
		if(currentElement.getType() == 21)
			return "";
		else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_VOD)) {
			return "";
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_SERIES)) {
			// For series, a current_idx that equals series_total as text, for example "30" and 30,
			// uses total_series. Otherwise the caption is update_to_latest. Both are filled with
			// getShowCurrent_idx.
			if (currentElement.getCurrent_idx().equals(currentElement.getSeries_total() + "")) {
				return  String.format(mContext.getResources().getString(R.string.total_series),currentElement.getShowCurrent_idx());
			} else {
				return  String.format(mContext.getResources().getString(R.string.update_to_latest),currentElement.getShowCurrent_idx());
			}
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_JIAOYU) || CommonHelper.equalContentType(mCurrentType, Config.LABEL_ZONGYI)) {
			// Shown indexes shorter than 8 characters get the fixed prefix. Longer ones are
			// formatted from current_idx by formatEvent_idx and take the fixed suffix.
			if(currentElement.getShowCurrent_idx().length() < 8)
				return "更新至第" + currentElement.getShowCurrent_idx();
			else
				return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+"期";

		} else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_MUSIC)) {
			return "";
		} else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_SPORT)) {
			// For sport, type 4 always gets the prefix. Type 2 needs series_total above 1 and a
			// non-empty current_idx, and an 8-character current_idx goes through formatEvent_idx
			// instead. Other types, and content types not matched above, give an empty string.
			if(currentElement.getType() == 4){
				return "更新至第" + currentElement.getShowCurrent_idx();
			}
			if (currentElement.getType() == 2) {
				if(currentElement.getSeries_total() > 1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
					if(currentElement.getCurrent_idx().length() == 8) {
						return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+"期";
					}else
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
	 * Returns the percentage elapsed of the first schedule entry. For example, start 1000, end
	 * 2000 and current time 1500 give 500*100/1000 = 50. A null or empty list gives 0, and the
	 * result is not clamped to 0..100.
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
