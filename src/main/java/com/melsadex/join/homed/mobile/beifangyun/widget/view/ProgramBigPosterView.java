/*
 * Builds and fills one large program poster tile. createView inflates the tile hidden, and
 * initView binds the current ProgramListItem each time createView or setData runs. Until an item
 * is present the tile stays GONE. Once an item is set, initView shows either the picture or an
 * icon-font placeholder, the purchase and lookback badges, the name, the play times and a
 * description line chosen from the item type and the category. setData needs createView to have
 * run first, and the category from setmCurrentType is read during binding and again on click.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.utils.Utils;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.mobile.application.MobileApplication;

public class ProgramBigPosterView implements View.OnClickListener {
	private TextView name;
	private TextView title;
	private TextView icon;
	private TextView source;
	private ImageView subject;
	private RatioImageView imageView;
	private ProgressBar progressBar;
	private Context mContext;
	private ViewGroup root;
	/**
	 * Index into MobileApplication.COLORS for the next icon-font poster. It starts at 3 and grows
	 * by one each time a type 1 item is bound.
	 */
	int colorCount = 3;
	private View mView;
	private TextView poster;
	private TextView posttext;
	private ProgramViewListener listener;
	private ImageView playback_corner;
	/**
	 * 是否是未购买
	 */
	private TextView vip_text;
	private ProgramListObject.ProgramListItem programListItem;
	private static String TAG = ProgramBigPosterView.class.getSimpleName();
	/**
	 * Category of this tile, compared against the VOD, series and other labels during binding; set
	 * it before binding a non-null item, since initView reads its program_property.
	 */
	private TypeListObject.TypeChildren mCurrentType;
	private int contentType;
	public void setListener(ProgramViewListener listener) {
		this.listener = listener;
	}

	public TypeListObject.TypeChildren getmCurrentType() {
		return mCurrentType;
	}

	public void setmCurrentType(TypeListObject.TypeChildren mCurrentType) {
		this.mCurrentType = mCurrentType;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * 
	 * @param context 相关的上下文对象
	 * @param root 父容器，inflate使用
	 * @param programListItem 当前显示的值内容
	 */
	public ProgramBigPosterView(Context context, ViewGroup root,ProgramListObject.ProgramListItem programListItem) {
		this.mContext = context;
		this.programListItem = programListItem;
		this.root = root;
	}

	public ProgramBigPosterView(Context context, ViewGroup root) {
		this.mContext = context;
		this.root = root;
	}

	/**
	 * 生成view
	 */
	public View createView() {
		mView = LayoutInflater.from(mContext)
				.inflate(R.layout.grid_item_recommend_big, root, false);
		// Both the image and the whole tile start hidden, so an empty tile takes no space;
		// initView reveals them only when an item is present.
		mView.findViewById(R.id.img).setVisibility(View.GONE);
		mView.setVisibility(View.GONE);
		initView();
		return mView;
	}

	/**
	 * 给view设置数据
	 * @param programListItem 设置的数据
	 */
	public void setData(ProgramListObject.ProgramListItem programListItem) {
		this.programListItem = programListItem;
		initView();
	}

	private void initView() {
		if (programListItem != null ) {
			mView.setVisibility(View.VISIBLE);
			imageView = (RatioImageView) mView.findViewById(R.id.img);
			imageView.setVisibility(View.VISIBLE);
			poster = (TextView) mView.findViewById(R.id.poster);
			IconFont.applyToTextView(poster);
			source = (TextView) mView.findViewById(R.id.program_source);
			vip_text = (TextView)mView.findViewById(R.id.vip_text);
			playback_corner = (ImageView) mView.findViewById(R.id.playback_corner);
			// An unpurchased item shows the VIP label and hides the lookback corner, and for type
			// 1 the label's bottom margin is set to 2dp. A purchased item hides the label and
			// shows the corner only when it is flagged for lookback or is type 4.
			if(programListItem.getIs_purchased() == 0){//未购买
				if (programListItem.getType() == 1) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
					params.bottomMargin = (int) Config.dp2px(2);
					vip_text.setLayoutParams(params);
				}
				vip_text.setVisibility(View.VISIBLE);
				playback_corner.setVisibility(View.GONE);
			}else{//已购买
				vip_text.setVisibility(View.GONE);
				if(programListItem.isAddLookbackCorner() || programListItem.getType() == 4){
					playback_corner.setVisibility(View.VISIBLE);
				} else {
					playback_corner.setVisibility(View.GONE);
				}
			}
			if (programListItem.getType() == 1) {
				poster.setText(programListItem.getPoster_list()
						.getIcon_font());
				// Post-increment means the first type 1 item uses palette index 3; with a
				// five-colour palette the next two would use 4 and then 0.
				poster.setBackgroundColor(MobileApplication.COLORS[colorCount++
						% MobileApplication.COLORS.length]);
			} else {
				// When no URL exists for this size, nothing is loaded and the image view keeps
				// what it held from an earlier bind.
				if (programListItem.getPoster_list().getPostUrlBySize(Config.TOP_POSTER_SIZE) != null)
					ImageCacheLoader
							.getFetcher(mContext)
							.loadImage(programListItem
									.getPoster_list().getPostUrlBySize(Config.TOP_POSTER_SIZE),imageView);
			}
			posttext = (TextView) mView.findViewById(R.id.textview_poster);
			name = (TextView) mView.findViewById(R.id.name);
			title = (TextView) mView.findViewById(R.id.title);
			icon = (TextView) mView.findViewById(R.id.icon);
			// This getShowDes result is only a first pass: the type 4 and category checks below
			// can overwrite its text or visibility, so their order decides what is finally shown.
			if(!TextUtils.isEmpty(getShowDes(programListItem))){
				posttext.setText(getShowDes(programListItem));
				posttext.setVisibility(View.VISIBLE);
			} else {
				posttext.setVisibility(View.GONE);
			}
			subject = (ImageView) mView.findViewById(R.id.subject);
			progressBar = (ProgressBar) mView.findViewById(R.id.progress);
			icon.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			IconFont.applyToTextView(icon);
			icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
			source.setVisibility(View.GONE);
			SourceLabelHelper.getInstance().bind(source,programListItem.getSource());
			name.setText(programListItem.getName());
			name.setVisibility(View.VISIBLE);
			// Type 4 replaces the text but leaves the visibility set above, so an empty getShowDes
			// result stays hidden.
			if (programListItem.getType() == 4) {
				posttext.setText(String.format(mContext.getResources()
						.getString(R.string.update_to_latest),programListItem
						.getShowCurrent_idx()));
			}
			if (programListItem.getType() == 2){

			}
			MobileApplication sApp = MobileApplication.sApp;
			TypeListObject.TypeChildren vod = MobileApplication
					.getTypeChildren(Config.LABEL_VOD);
			sApp = MobileApplication.sApp;
			TypeListObject.TypeChildren series = MobileApplication
					.getTypeChildren(Config.LABEL_SERIES);
			// A VOD category hides the description, and a series category forces the
			// update-to-latest text and shows it even when getShowDes returned empty. Matching
			// compares content_type with the globally registered VOD and series entries.
			if (vod != null
					&& vod.getProgram_property() != null
					&& mCurrentType.getProgram_property() != null
					&& mCurrentType.getProgram_property().getContent_type() == vod
							.getProgram_property().getContent_type()) {
				posttext.setVisibility(View.GONE);
			} else if (series != null
					&& series.getProgram_property() != null
					&& mCurrentType.getProgram_property() != null
					&& mCurrentType.getProgram_property().getContent_type() == series
							.getProgram_property().getContent_type()) {
				posttext.setText(String.format(mContext.getResources()
						.getString(R.string.update_to_latest),programListItem
						.getShowCurrent_idx()));
				posttext.setVisibility(View.VISIBLE);
			}
			if (programListItem.getType() == 1) {
				poster.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the image's space reserved under the icon-font
				// poster.
				imageView.setVisibility(View.INVISIBLE);
				title.setVisibility(View.GONE);
			} else {
				poster.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				icon.setVisibility(View.VISIBLE);
				source.setVisibility(View.GONE);
				title.setVisibility(View.VISIBLE);
				title.setText(Utils.getShowTimes(programListItem.getTimes()));
			}
			if (programListItem.getType() == 21) {
				subject.setVisibility(View.VISIBLE);
			} else {
				subject.setVisibility(View.GONE);
			}
			mView.setTag(programListItem);
			mView.setOnClickListener(this);
		}
	}
	/**
	 * Returns an empty string whenever no rule fits: for type 21, for the VOD and music
	 * categories, and for any category not listed.
	 */
	public String getShowDes(ProgramListObject.ProgramListItem currentElement) {
		if(currentElement.getType() == 21 ){
			return "";
		}
		if(CommonHelper.equalContentType(mCurrentType,Config.LABEL_VOD)){
			return "";
		}else if(CommonHelper.equalContentType(mCurrentType,Config.LABEL_SERIES)){
			if(currentElement.getCurrent_idx() == null){
				return "";
			}
			// The index is compared with series_total as text. current_idx "30" with series_total
			// 30 gives the total-series text, and "12" gives update-to-latest.
			if(currentElement.getCurrent_idx().equals(""+currentElement.getSeries_total())){
				return String.format(mContext.getResources().getString(
       					R.string.total_series),
       					currentElement.getShowCurrent_idx());
			}else {
				return String.format(mContext.getResources().getString(
           					R.string.update_to_latest),
           					currentElement.getShowCurrent_idx());
			}
		}else if(CommonHelper.equalContentType(mCurrentType,Config.LABEL_JIAOYU) ||
		   CommonHelper.equalContentType(mCurrentType, Config.LABEL_ZONGYI)){
			// Display indexes shorter than 8 characters get the fixed prefix; longer ones go
			// through CommonHelper.formatEvent_idx with a suffix added.
			if(currentElement.getShowCurrent_idx().length()< 8 ){
				return "更新至第" +currentElement.getShowCurrent_idx();
			}
			String s = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx());
			return s +"期";
		}else if(CommonHelper.equalContentType(mCurrentType,Config.LABEL_MUSIC)){
			return "";
		}else if(CommonHelper.equalContentType(mCurrentType, Config.LABEL_SPORT)){
			if (currentElement.getType() == 4) {
				return "更新至第" +currentElement.getShowCurrent_idx();
			}else if(currentElement.getType() == 2 && currentElement.getSeries_total()>1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())){
				return "更新至第" +currentElement.getShowCurrent_idx();
			}
			return "";
		}
     return "";
	}
	/**
	 * Returns the elapsed share of the first pf entry, in whole percent, or 0 for a null or empty
	 * list. For example, a start of 1000, an end of 2000 and a current time of 1500 give 50. The
	 * result is not clamped, and non-numeric time strings make Long.parseLong throw.
	 */
	private int getProgress(RecommendData.RecommendInfo item) {
		int progress = 0;
		if (item.getPfInfoList() != null
				&& item.getPfInfoList().size() != 0) {
			long sum = (Long.parseLong(item.getPfInfoList().get(0)
					.getEnd_time()) - Long.parseLong(item.getPfInfoList().get(
					0).getStart_time()));
			long loc = TimeUtils.getCurrentTime()
					- Long.parseLong(item.getPfInfoList().get(0)
							.getStart_time());
			progress = (int) (loc * 100 / sum);
		}
		return progress;
	}
	@Override
	public void onClick(View v) {
		// Sends the category, the bound item and the title view to the listener; with no listener
		// set, the click is ignored.
		if (listener != null) {
			listener.onItemClickListener(mCurrentType,programListItem,title);
		}
	}
}
