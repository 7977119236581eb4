/*
 * Inflates and binds one program tile from a RecommendInfo: poster, name, price label, lookback
 * and corner icons, source label, a subtitle from buildSubtitle, and a summary line. createView
 * inflates the layout hidden and binds only when info is present, and updateInfo rebinds the same
 * view with new info. bindContent and buildSubtitle read category, so setCategory belongs before
 * createView or updateInfo. Taps on the root view reach the listener through
 * ProgramItemClickListener3, and the class's own onClick does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.CommonHelper;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.mobile.application.MobileApplication;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

public class ProgramItemView implements View.OnClickListener {
	private Context context;
	RecommendData.RecommendInfo info;
	private View rootView;
	private RatioImageView posterView;
	private TextView tagView;
	private TextView nameView;
	private TextView priceView;
	private TextView episodeView;
	private TextView badgeView;
	private ImageView cornerView;
	private ProgressBar progressBar;
	private ViewGroup parent;
	private TextView sourceView;
	private ImageView lookbackIcon;


	/**
	 * Package-visible so the click listener can pass it to the callback.
	 */
	TextView summaryView;
	/**
	 * Incremented on each bind of a type 1 item and passed to PosterBinder.bindPoster.
	 */
	int posterIndex=0;
	/**
	 * Read by ProgramItemClickListener3 at click time; while it is null, taps do nothing.
	 */
	OnPosterActionListener listener;
	TypeListObject.TypeChildren category;

	public ProgramItemView(Context context, ViewGroup parent, RecommendData.RecommendInfo info) {
		super();
		this.context = context;
		this.info = info;
		this.parent = parent;
	}
	
	/**
	 * Requires rootView to be inflated and info to be non-null. Later steps override earlier ones.
	 * The subtitle is first set from buildSubtitle, may then be replaced for type 4, recomputed
	 * for type 2, and hidden or replaced when the category matches a theme category. For types 1,
	 * 8 and 9 it is finally made invisible, so the order of these blocks decides what shows.
	 */
	private void bindContent() {
		rootView.setVisibility(View.VISIBLE);
		posterView = ((RatioImageView) rootView.findViewById(R.id.pic));
		posterView.setVisibility(View.VISIBLE);
		tagView =  rootView.findViewById(R.id.category_tag);
		IconFont.applyToTextView(tagView);

		sourceView = (TextView) rootView.findViewById(R.id.category_top_view);
		priceView = rootView.findViewById(R.id.category_bottom_view);
		lookbackIcon = rootView.findViewById(R.id.category_lookback);
		
		// An is_purchased value of 0 shows the price label. Any other value hides it and shows the
		// lookback icon for type 4 or when the lookback corner flag is set.
		if (info.getIs_purchased() == 0){//未购买
			PosterBinder.setPurchaseLabelMargin(priceView, info.getType());
			priceView.setVisibility(View.VISIBLE);
			lookbackIcon.setVisibility(View.GONE);
		}else {
			priceView.setVisibility(View.GONE);

			//已购买
			if (info.getType() == 4 || info.isAddLookbackCorner()) {
				lookbackIcon.setVisibility(View.VISIBLE);
			}else {
				lookbackIcon.setVisibility(View.GONE);
			}
		}
		episodeView = (TextView) rootView.findViewById(R.id.category_bottom_left_text);
		nameView = ((TextView) rootView.findViewById(R.id.category_name));
		summaryView = (TextView) rootView.findViewById(R.id.title);
		badgeView = (TextView) rootView.findViewById(R.id.icon);

		//配置二级标签
		if (TextUtils.isEmpty(buildSubtitle(info))) {
			episodeView.setVisibility(View.GONE);
		}else {
			episodeView.setText(buildSubtitle(info));
			episodeView.setVisibility(View.VISIBLE);
		}

		cornerView = (ImageView) rootView.findViewById(R.id.corner);
		progressBar = (ProgressBar) rootView.findViewById(R.id.process);
		badgeView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		IconFont.applyToTextView(badgeView);
		badgeView.setTextColor(context.getResources().getColor(AppSettings.themeColor));
		// Both poster branches below hide sourceView again, so every path ends with it GONE,
		// whatever bind does.
		sourceView.setVisibility(View.GONE);


		//配置资源方标签
		SourceLabelHelper.getInstance().bind(sourceView, info.getSource());
		nameView.setText(info.getName());
		nameView.setVisibility(View.VISIBLE);

		// Only the text changes here, so if buildSubtitle returned empty the view stays hidden.
		if (info.getType() == 4){
			episodeView.setText(String.format(context.getResources().getString(R.string.homenav_update_sub),info.getShowCurrent_idx()));
		}

		if (info.getType() == 2) {
			if (TextUtils.isEmpty(buildSubtitle(info))) {
				episodeView.setVisibility(View.GONE);
			}else {
				episodeView.setText(buildSubtitle(info));
				episodeView.setVisibility(View.VISIBLE);
			}

		}

		// 与指定分类内容类型相同时单独处理二级标签
		TypeListObject.TypeChildren two = MobileApplication.findByLabelPosition(AppSettings.themeIdTwo);
		TypeListObject.TypeChildren three = MobileApplication.findByLabelPosition(AppSettings.themeIdThree);
		// Matching theme two's content type hides the subtitle. Matching theme three's forces the
		// update text to be visible. When neither theme category resolves, category is not read.
		if (two != null && two.getProgram_property() != null && category.getProgram_property() != null && category.getProgram_property().getContent_type() == two.getProgram_property().getContent_type() ) {
			episodeView.setVisibility(View.GONE);
		}else if(three != null && three.getProgram_property() != null && category.getProgram_property() != null && category.getProgram_property().getContent_type() == three.getProgram_property().getContent_type()){
			episodeView.setText(String.format(context.getResources().getString(R.string.homenav_update_sub),info.getShowCurrent_idx()));
			episodeView.setVisibility(View.VISIBLE);
		}

		
		// Type 1 takes its poster through PosterBinder and its summary from the first PfInfo
		// entry, or a fallback text when that list is empty. INVISIBLE keeps the subtitle's space
		// in the layout.
		if(info.getType() == 1){
			PosterBinder.bindPoster(info.getPoster_list(), tagView, posterView, posterIndex++, 1);
			sourceView.setVisibility(View.GONE);
			badgeView.setVisibility(View.GONE);
			nameView.setText(info.getName());
			nameView.setVisibility(View.VISIBLE);
			episodeView.setVisibility(View.INVISIBLE);
			summaryView.setVisibility(View.VISIBLE);
			if(info.getPfInfoList().size()>0){
				summaryView.setText(((RecommendData.PfInfo) info.getPfInfoList().get(0)).getName());
			}else {
				summaryView.setText("无节目信息");
			}
		}else {
			// With no URL for this type's size nothing is loaded, and a rebound view's previous
			// image is cleared.
			if (info.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(info.getType())) != null) {
				ImageCacheLoader.getFetcher(context).loadImage(info.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(info.getType())), posterView);
			} else {
				posterView.setImageDrawable(null);
			}
			posterView.setVisibility(View.VISIBLE);
			tagView.setVisibility(View.GONE);
			// Types 8 and 9 keep the subtitle's space but hide its text.
			if (info.getType() == 9 || info.getType() == 8) {
				episodeView.setVisibility(View.INVISIBLE);
			}
			badgeView.setVisibility(View.VISIBLE);
			sourceView.setVisibility(View.GONE);
			summaryView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(info.getShowTimes())) {
				summaryView.setText("暂无节目描述");
			} else {
				summaryView.setText(info.getShowTimes());
			}
		}
        
        // Type 21 shows the corner image, and buildSubtitle returns empty for it.
        if (info.getType() == 21) {
			cornerView.setVisibility(View.VISIBLE);
		}else {
			cornerView.setVisibility(View.GONE);
		}
        
        rootView.setTag(info);
        // The listener reads the owner's fields when tapped, so a later updateInfo changes what a
        // tap reports.
        rootView.setOnClickListener(new ProgramItemClickListener3(this));
	}
	
	/**
	 * The tile and its poster stay hidden until bindContent shows them, so a view created with
	 * null info is returned hidden.
	 */
	public View createView() {
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_category_item, this.parent, false);
		rootView.findViewById(R.id.pic).setVisibility(View.GONE);
		rootView.setVisibility(View.GONE);
		if (info != null) bindContent();
		return rootView;
	}

	/**
	 * 拼接下面label
     */
    public String buildSubtitle(RecommendData.RecommendInfo recommendInfo){
		// The checks run in order and the first match wins. For example, a series_total above 1
		// returns from the themeIdThree block, so such an item never reaches the Five, Four,
		// Seven, Eleven or Eight branches.
		if (recommendInfo.getType() == 21) {
			return "";
		}

		if (CommonHelper.equalId(category, AppSettings.themeIdTwo) ) {
			return "";
		}

		if (recommendInfo.getType() == 2 && recommendInfo.getSeries_total() == 1) {
			// type 为 2 且 series_total 为 1 时不展示二级标签
			return "";
		}

		if (CommonHelper.equalId(category, AppSettings.themeIdThree) || recommendInfo.getSeries_total() > 1) {
			// Compares series_total, turned into text, with the current_idx string. For example,
			// total 20 with current_idx "20" selects the unfinish string, and "12" selects the
			// update string.
			if ((recommendInfo.getSeries_total() + "").equals(recommendInfo.getCurrent_idx())){
				return String.format(context.getResources().getString(R.string.homenav_update_sub_unfinish),recommendInfo.getShowCurrent_idx());

			}else {
				return String.format(context.getResources().getString(R.string.homenav_update_sub),recommendInfo.getShowCurrent_idx());
			}
		}

		if (CommonHelper.equalId(category, AppSettings.themeIdFive) || CommonHelper.equalId(category, AppSettings.themeIdFour)){
			// The length is taken from showCurrent_idx but the issue is formatted from
			// current_idx. 8 or more characters goes through formatEvent_idx.
			if (recommendInfo.getShowCurrent_idx().length() < 8){
				return "更新至第" + recommendInfo.getShowCurrent_idx();
			}else {
				return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
			}

		}else if (CommonHelper.equalId(category, AppSettings.themeIdSeven)){
			// Below 3600 uses the short duration format. For example, 1800 is short and 3600 is
			// long.
			if (recommendInfo.getDuration() < 3600) {
				return TimeUtils.formatShortDuration(recommendInfo.getDuration());
			}else {
				return TimeUtils.formatLongDuration(recommendInfo.getDuration());
			}

		}else if (CommonHelper.equalId(category, AppSettings.themeIdEleven)){
			// Type 4 in this category follows the same length rule as the Five and Four branch.
			if (recommendInfo.getType() == 4) {
				if (recommendInfo.getShowCurrent_idx().length() < 8){
					return "更新至第" + recommendInfo.getShowCurrent_idx();
				}else {
					return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
				}
			}else if (recommendInfo.getType() == 2 && recommendInfo.getSeries_total() > 1 && !TextUtils.isEmpty(recommendInfo.getCurrent_idx())){
				if (recommendInfo.getCurrent_idx().length() == 8){
					return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
				} else {
					return "更新至第" + recommendInfo.getShowCurrent_idx();
				}
			}else {
				if (recommendInfo.getDuration() < 3600) {
					return TimeUtils.formatShortDuration(recommendInfo.getDuration());
				}else {
					return TimeUtils.formatLongDuration(recommendInfo.getDuration());
				}
			}
		}else if (CommonHelper.equalId(category, AppSettings.themeIdEight)){
			// Exactly 8 characters of current_idx selects formatEvent_idx. 7 or 9 characters fall to
			// the update text.
			if (recommendInfo.getCurrent_idx().length() == 8){
				return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
			}else {
				return "更新至第" + recommendInfo.getShowCurrent_idx();
			}
		}
		// Categories that match no branch get an empty subtitle, which bindContent hides.
		return "";
	}
	
	public void setCategory(TypeListObject.TypeChildren category) {
		this.category = category;
	}

	/**
	 * Left empty; taps are handled by the ProgramItemClickListener3 attached in bindContent.
	 */
	@Override
	public void onClick(View view) {

	}

	public void setListener(OnPosterActionListener listener) {
		this.listener = listener;
	}

	/**
	 * A null info is ignored and the previous binding stays. createView must have run first,
	 * because bindContent works on rootView.
	 */
	public void updateInfo(RecommendData.RecommendInfo info) {
		if (info != null) {
			this.info = info;
			bindContent();
		}
	}
}
