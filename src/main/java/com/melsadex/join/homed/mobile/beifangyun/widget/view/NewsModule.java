/*
 * Builds a one-column list of program items inside a shared AdapterHost. The constructor stores
 * the Context and the list, createView wraps the list in a NewsAdapter and registers it with the
 * host, and setData swaps in new items and refreshes that adapter. Each row shows a poster, the
 * name and a purchase marker, and colours the name by whether a news record exists for
 * Config.user_id. Row clicks go to the optional listener together with mCurrentType, and
 * getShowDes builds an episode caption from that same type.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.database.DataViewInfo;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column news list that adds one adapter to a shared AdapterHost. createView must run
 * before setData, because setData uses the adapter created there.
 */
public class NewsModule{
	private List<ProgramListObject.ProgramListItem> items;
	private Context mContext;
    /**
     * Stays null until createView runs, and setData dereferences it without a check.
     */
    NewsAdapter mAdapter;
	/**
	 * May stay null; the row click handler checks it before calling.
	 */
	private ProgramViewListener listener;

	public void setListener(ProgramViewListener listener) {
		this.listener = listener;
	}

	public TypeListObject.TypeChildren getmCurrentType() {
		return mCurrentType;
	}

	public void setmCurrentType(TypeListObject.TypeChildren mCurrentType) {
		this.mCurrentType = mCurrentType;
	}

	private TypeListObject.TypeChildren mCurrentType;
	
	public NewsModule(Context mContext, List<ProgramListObject.ProgramListItem> items){
		this.mContext = mContext;
		this.items = items;
	}
	
	public void createView(AdapterHost mergeAdapter){
		// A null list becomes an empty one, so the adapter starts with zero rows instead of
		// receiving null.
		if(this.items == null){
			this.items = new ArrayList<>();
		}
		// The cast throws ClassCastException unless the Context passed to the constructor is an
		// Activity.
		mAdapter = new NewsAdapter((Activity) mContext,items);
		mergeAdapter.addAdapter(mAdapter);
	}
	
	public void setData(List<ProgramListObject.ProgramListItem> items){
		// Unlike createView, this does not replace a null list with an empty one.
		this.items = items;
		mAdapter.setItems(this.items);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns an empty string for type 21 and for the VOD and music types, and also when
	 * mCurrentType matches no branch. For series, current_idx is compared with series_total as
	 * text: "30" against 30 picks total_series, while "12" against 30 picks update_to_latest.
	 * Either way the shown index is filled into the chosen string. getCurrent_idx must be non-null
	 * on the series, education and variety paths.
	 */
	public String getShowDes(ProgramListObject.ProgramListItem currentElement){
		if (currentElement.getType() == 21) {
			return "";
		}
		if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_VOD)) {
			return "";
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_SERIES)) {
			if (currentElement.getCurrent_idx().equals(currentElement.getSeries_total()+"")) {
				return String.format(mContext.getResources().getString(R.string.total_series), currentElement.getShowCurrent_idx());
			}else{
				return String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx());
			}
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_JIAOYU) ||
				CommonHelper.equalContentType(mCurrentType, Config.LABEL_ZONGYI)) {
			// The shown index decides the caption format. One shorter than 8 characters, such as
			// "12", is appended to the literal prefix. A longer one is passed through
			// formatEvent_idx and given the suffix.
			if (currentElement.getShowCurrent_idx().length() < 8) {
				return "更新至第" + currentElement.getShowCurrent_idx();
			} else {
				return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
			}

		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_MUSIC)) {
			return "";
		} else if (CommonHelper.equalContentType(mCurrentType, Config.LABEL_SPORT)) {
			// For sport, type 4 always gets the prefix caption. Type 2 gets a caption only when
			// series_total is above 1 and current_idx is non-empty.
			if ((currentElement.getType() == 4)) {
				return "更新至第"+currentElement.getShowCurrent_idx();
			}
			if(currentElement.getType() == 2 &&
					currentElement.getSeries_total() > 1 &&
					!TextUtils.isEmpty(currentElement.getCurrent_idx())){
				// an 8-character index is a date-style episode number
				if (currentElement.getCurrent_idx().length() == 8) {
					return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+"期";
				}
				return "更新至第"+ currentElement.getShowCurrent_idx();
			}
			return "";
		}
		return "";
	}
	
	class NewsAdapter extends BucketListAdapter<ProgramListObject.ProgramListItem>{

        public NewsAdapter(Activity mContext,List<ProgramListObject.ProgramListItem> elements) {
            // Passes 1 as the bucket size, which gives the single column.
            super(mContext, 1);
            this.setItems(elements);
        }
        
		/**
		 * Caches the row's child views in the view tag, so recycled rows skip the findViewById
		 * calls.
		 */
		class MyView{
			ImageView poster;
			TextView source;
			TextView name;
			TextView vip_text;
			TextView posttext;
		}
		
		@Override
		protected View getBucketElement(final View convertView, int bucketSize,final ProgramListObject.ProgramListItem currentElement,
				ViewGroup parent) {
			View view = convertView;
			MyView holder;
			if(null == view){
				 view = LayoutInflater.from(mContext).inflate(R.layout.list_item_news3, parent, false);
				 holder = new MyView();
				 holder.poster = (ImageView)view.findViewById(R.id.img);
				 holder.source = (TextView)view.findViewById(R.id.source);
				 holder.name = (TextView)view.findViewById(R.id.name);
				 holder.vip_text = (TextView)view.findViewById(R.id.vip_text);
				 holder.posttext = (TextView)view.findViewById(R.id.textview_poster1);
				 view.setTag(holder);
			}else{
				 // A recycled view always carries the MyView set when it was inflated above.
				 holder = (MyView) view.getTag();
			}

			// Visibility is set on both branches because a recycled row keeps whatever state its
			// previous item left.
			if (currentElement.getIs_purchased() == 0 ) {
				holder.vip_text.setVisibility(View.VISIBLE);
			} else {
				holder.vip_text.setVisibility(View.GONE);
			}



            // getPoster_list must be non-null. A null URL clears the image, so a recycled row does
            // not show the previous item's poster.
            if (currentElement.getPoster_list().getPostUrl() != null ) {
				ImageCacheLoader.getFetcher(holder.poster.getContext())
						.loadImage(currentElement.getPoster_list().getPostUrl(), holder.poster);
			} else {
				holder.poster.setImageDrawable(null);
			}
			holder.name.setText(currentElement.getName());
			// INVISIBLE keeps the source label's space in the layout while hiding its text.
			holder.source.setVisibility(View.INVISIBLE);
			
			// already viewed news are shown in a different color
			DataViewInfo viewInfo = dbHelper.getInstance(mContext).queryData(dbHelper.DataType.DataNews, Config.user_id + "", currentElement.getId());
			if(viewInfo == null){
				holder.name.setTextColor(mContext.getResources().getColor(R.color.color_1));
			}else{
				holder.name.setTextColor(mContext.getResources().getColor(R.color.color_8));
			}

			holder.posttext.setVisibility(View.GONE);
			
        	// A new listener is built on every bind and captures this row's currentElement, so a
        	// recycled view reports the item it now shows. The third argument is always null.
        	view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClickListener(mCurrentType, currentElement, null);
					}
				}
			});
			return view;
		}
		
	}

}
