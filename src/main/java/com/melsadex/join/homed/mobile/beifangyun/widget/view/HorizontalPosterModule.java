/*
 * Builds one recommendation section: createView wraps the item list in an inner poster adapter and
 * adds it to a shared AdapterHost, and setData later swaps the list and refreshes that adapter.
 * For each item, the adapter inflates or reuses a grid cell. It fills the poster, badges and text
 * lines according to the item's numeric type, purchase flag and, through getShowDes, the category
 * in mCurrentType. mCurrentType and listener are read while rows are bound or clicked, not copied
 * at creation, so changing them affects later binds and clicks.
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
 * Wraps one poster adapter that createView adds to a shared AdapterHost. The context must be an
 * Activity, because createView casts it to one.
 */
public class HorizontalPosterModule {
	private static String TAG = HorizontalPosterModule.class.getSimpleName();
	private HorizontalPosterAdapter mAdapter;
	private Context mContext;
	/**
	 * Category whose label ids getShowDes compares against; it is also passed to the listener on
	 * each click.
	 */
	private TypeListObject.TypeChildren mCurrentType;
	public RecommendViewListener getListener() {
		return listener;
	}
	public void setListener(RecommendViewListener listener) {
		this.listener = listener;
	}
	public TypeListObject.TypeChildren getmCurrentType() {
		return mCurrentType;
	}
	public void setmCurrentType(TypeListObject.TypeChildren mCurrentType) {
		this.mCurrentType = mCurrentType;
	}
	/**
	 * Read when a click happens, so it can be set or replaced after createView; while it is null,
	 * clicks do nothing.
	 */
	private RecommendViewListener listener;
	/**
	 * Starts as the constructor argument, which may be null; createView and setData turn null into
	 * an empty list before handing it to the adapter.
	 */
	private List<RecommendData.RecommendInfo> recommendInfoLists;

	
	/**
	 * Only stores its arguments; no view or adapter exists until createView runs.
	 */
	public HorizontalPosterModule(Context mContext, List<RecommendData.RecommendInfo> recommendInfoLists) {
		this.mContext = mContext;
		this.recommendInfoLists = recommendInfoLists;
	}

	/**
	 * Each call builds a new adapter and adds it to the host, so calling this twice adds two
	 * adapters.
	 */
	public void createView(AdapterHost mergeAdapter) {
		if (recommendInfoLists == null) {
			recommendInfoLists = new ArrayList<>();
		}
        mAdapter = new HorizontalPosterAdapter((Activity) mContext, recommendInfoLists);
        mergeAdapter.addAdapter(mAdapter);
	}
	
	/**
	 * Before createView this does nothing, not even storing the list, so the constructor's list is
	 * what createView will show.
	 */
	public void setData(List<RecommendData.RecommendInfo> recommendInfoLists){
		if (mAdapter != null) {
			if (recommendInfoLists == null) {
				recommendInfoLists = new ArrayList<>();
			}
			this.recommendInfoLists = recommendInfoLists;
			mAdapter.setItems(recommendInfoLists);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	// Builds the update/episode description shown on the poster
	public String getShowDes(RecommendData.RecommendInfo currentElement) {
        String show_txt = "";
        // The checks run in order: type 21 yields an empty string, as do a VOD category and a
        // type-2 item with exactly one episode.
        if (currentElement.getType()==21) {
        	show_txt = "";
        }
        else if(!CommonHelper.equalId(mCurrentType, Config.LABEL_VOD) && !(currentElement.getType() == 2 && currentElement.getSeries_total() == 1)) {
        	// This test comes before the label branches, so any item with more than one episode in
        	// a non-VOD category gets the series text. Example: 30 episodes with current_idx "12"
        	// gives update_to_latest; current_idx "30" gives total_series instead.
        	if(CommonHelper.equalId(mCurrentType, Config.LABEL_SERIES) || currentElement.getSeries_total() > 1){
        		show_txt = String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx());
        		// This is a string comparison with the total in decimal, so it matches only text
        		// such as "30" for a total of 30.
        		if(currentElement.getCurrent_idx().equals(""+currentElement.getSeries_total())) {
        			show_txt = String.format(mContext.getResources().getString(R.string.total_series), currentElement.getShowCurrent_idx());
        		}
        	} else if(CommonHelper.equalId(mCurrentType, Config.LABEL_JIAOYU) || CommonHelper.equalId(mCurrentType, Config.LABEL_ZONGYI)) {
        		// Indexes shorter than eight characters get the fixed update prefix; longer ones
        		// go through CommonHelper.formatEvent_idx and take the period suffix.
        		if (currentElement.getShowCurrent_idx().length() < 8) {
        			show_txt = "更新至第" + currentElement.getShowCurrent_idx();
        		} else {
        			show_txt = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
        		}
        	} else if (CommonHelper.equalId(mCurrentType, Config.LABEL_MUSIC)) {
        		show_txt = "";
        	} else if (CommonHelper.equalId(mCurrentType, Config.LABEL_SPORT)) {
        		// In the sport category, type 4 uses the same length rule as education and
        		// variety, and other types keep the empty string.
        		if (currentElement.getType() == 4) {
        			if (currentElement.getShowCurrent_idx().length() < 8) {
        				show_txt = "更新至第" + currentElement.getShowCurrent_idx();
        			} else {
        				show_txt = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
        			}
        		} else if ((currentElement.getType() == 2) && (currentElement.getSeries_total() > 1) && !TextUtils.isEmpty(currentElement.getCurrent_idx())){
        			if (currentElement.getCurrent_idx().length() == 8) {
        				show_txt = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
        			} else {
        				show_txt = "更新至第" + currentElement.getShowCurrent_idx();
        			}
        		}
        	} else if (CommonHelper.equalId(mCurrentType, Config.LABEL_NEWS)) {
        		// News items need exactly eight characters for the formatted period text; any
        		// other length uses the update prefix.
        		if (currentElement.getCurrent_idx().length() == 8) {
        			show_txt = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
        		} else {
        			show_txt = "更新至第" + currentElement.getShowCurrent_idx();
        		}
        	}
        }
        return show_txt;
    }
	
	 private int getProgress(RecommendData.RecommendInfo item) {
        int progress = 0;
        if (item.getPfInfoList() != null && item.getPfInfoList().size() != 0) {
            long total_s = Long.parseLong(item.getPfInfoList().get(0).getEnd_time()) - Long
                    .parseLong(item.getPfInfoList().get(0).getStart_time());
            long offset_s = TimeUtils.getCurrentTime()
                    - Long.parseLong(item.getPfInfoList().get(0).getStart_time());
            progress = (int) ((offset_s * 100) / total_s);
        }

        return progress;
    }
	 
	/**
	 * Takes the host activity, passes 2 to the BucketListAdapter constructor, then installs the
	 * item list.
	 */
	class  HorizontalPosterAdapter extends BucketListAdapter<RecommendData.RecommendInfo> {
		public HorizontalPosterAdapter(Activity ctx, List<RecommendData.RecommendInfo> objects) {
			super(ctx, 2);
			setItems(objects);
		}
		/**
		 * Advances on every bind of a type-1 row, so colors cycle by bind count rather than by
		 * position. With 5 colors, the seventh such bind uses index 6 % 5 = 1, and rebinding the
		 * same item can change its color.
		 */
		int colorCount = 0;
		@Override
		protected View getBucketElement(View convertView, int bucketSize,
				final RecommendData.RecommendInfo currentElement, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend, parent, false);
            }
			
			
			RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
			TextView poster = (TextView) convertView.findViewById(R.id.textview_poster);
			IconFont.applyToTextView(poster);
            TextView source = (TextView) convertView.findViewById(R.id.program_source);
            source.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            TextView vip_text = (TextView) convertView.findViewById(R.id.vip_text);
            ImageView playbackCorner = (ImageView) convertView.findViewById(R.id.playback_corner);
            // An unpurchased item shows the VIP label and no playback corner. A purchased one
            // shows the corner only for type 4 or when the item asks for a lookback corner.
            if (currentElement.getIs_purchased() == 0) {
                if (currentElement.getType() == 1) {
                    // Only type-1 unpurchased rows set this 2dp bottom margin on the label.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
                    lp.bottomMargin = (int) Config.dp2px(2);
                    vip_text.setLayoutParams(lp);
                }
                vip_text.setVisibility(View.VISIBLE);
                playbackCorner.setVisibility(View.GONE);
            } else {
                vip_text.setVisibility(View.GONE);
                if(currentElement.isAddLookbackCorner() || currentElement.getType() == 4){
                	playbackCorner.setVisibility(View.VISIBLE);
                }else {
                	playbackCorner.setVisibility(View.GONE);
                }
            }
			// Type 1 shows an icon-font glyph on a cycled color in place of the image; other types
			// hide the glyph and load the poster URL.
			if (currentElement.getType() == 1) {
				imageView.setVisibility(View.INVISIBLE);
				poster.setVisibility(View.VISIBLE);
				poster.setText(currentElement.getPoster_list().getIcon_font());
				poster.setBackgroundColor(MobileApplication.COLORS[(colorCount++) % MobileApplication.COLORS.length]);
			} else {
				imageView.setVisibility(View.VISIBLE);
				poster.setVisibility(View.GONE);
				// A null poster URL skips loading and clears what the recycled ImageView last
				// showed.
				if(currentElement.getPoster_list().getPostUrl()!=null){
					ImageCacheLoader.getFetcher(imageView.getContext()).loadImage(currentElement.getPoster_list().getPostUrl(), imageView);
				} else {
					imageView.setImageDrawable(null);
				}
			}
			
			TextView posttext = (TextView) convertView.findViewById(R.id.textview_poster1);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			final TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView icon = (TextView) convertView.findViewById(R.id.icon);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            ImageView subject = (ImageView) convertView.findViewById(R.id.subject);
            // The progress bar is hidden on every bind.
            progressBar.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
			// The source label is hidden first, and SourceLabelHelper then binds it to the item's
			// source.
			source.setVisibility(View.GONE);
            SourceLabelHelper.getInstance().bind((TextView) source, currentElement.getSource());
            // An even bucketSize gives 10dp on the left and 5dp on the right; an odd one swaps
            // them. For example, bucketSize 2 gives left 10, right 5.
            if(bucketSize% 2 == 0)
            	convertView.setPadding((int) Config.dp2px(10), (int) Config.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
            else
            	convertView.setPadding((int) Config.dp2px(5), (int) Config.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
			

            name.setText(currentElement.getName());
            // Type 4 always shows update_to_latest. Type 2 shows getShowDes, or hides the line
            // when that is empty. Every other type hides it, so a recycled cell never keeps stale
            // text visible.
            if(currentElement.getType()==4){
            	posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx()));
            posttext.setVisibility(View.VISIBLE);}
            if(currentElement.getType()==2){
            	if(!TextUtils.isEmpty(getShowDes(currentElement))){
            		posttext.setText(getShowDes(currentElement));
            		posttext.setVisibility(View.VISIBLE);
            	}
            	else{
            		posttext.setVisibility(View.GONE);
            	}
            }
            if(currentElement.getType()!=2 && currentElement.getType()!=4){
            	posttext.setVisibility(View.GONE);
            }
 			// For type 1 the title is the first schedule entry's name, or fixed placeholder text
 			// when that list is empty.
 			if (currentElement.getType() == 1) {
                source.setVisibility(View.GONE);
                name.setText(currentElement.getName());
                if (currentElement.getPfInfoList().size() > 0)
                    title.setText(currentElement.getPfInfoList().get(0).getName());
                else
                    title.setText("无节目信息");
                title.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(currentElement.getShowTimes()) && (currentElement.getType() == 2 ||
              		 	currentElement.getType() == 4 || currentElement.getType() == 98 ||
        		       currentElement.getType() == 99)) {
                icon.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                title.setText(currentElement.getShowTimes());
            } else {
                icon.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            }
			if(currentElement.getType() == 21) {
				subject.setVisibility(View.VISIBLE);
			} else {
				subject.setVisibility(View.GONE);
			}
			
			// The click handler reads the item back from the tag rather than capturing it. A
			// recycled cell therefore reports the item it was last bound to.
			convertView.setTag(currentElement);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RecommendData.RecommendInfo recommendInfo = (RecommendData.RecommendInfo) v.getTag();
					if (listener != null) {
						listener.onItemClickListener(mCurrentType, recommendInfo, title);
					}
				}
			});
			
			return convertView;
		}
	}
	
}
