/*
 * Builds and fills one program card view from a ProgramListItem and forwards taps on it to a
 * CategoryCallback. createView inflates the card layout hidden, then bindView looks up the child
 * views, chooses between the purchase label and the corner badge, and fills title, subtitle,
 * counts and poster by item type. bindView also registers the holder as the card's click listener.
 * setItem rebinds the same inflated view, so createView must run before setItem is given a
 * non-null item. bindView and buildEpisodeText read typeChildren to choose the subtitle rules, so
 * setTypeChildren belongs before binding.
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
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.mobile.application.MobileApplication;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

public class ProgramItemHolder implements View.OnClickListener {

    private Context context;
    private ViewGroup parent;
    private View rootView;
    private RatioImageView poster;
    private TextView tagView;
    private TextView sourceView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private ImageView cornerView;
    private ProgressBar progressBar;
    private TextView purchaseView;
    private ImageView extraIconView;
    private CategoryCallback callback;
    private ProgramListObject.ProgramListItem item;
    private TypeListObject.TypeChildren typeChildren;
    /**
     * Passed to PosterBinder.bindPoster for each type 1 bind and incremented afterwards, so
     * rebinding the same holder passes 3, then 4, then 5.
     */
    int posterIndex = 3;

    /**
     * Without an item, createView returns the card still GONE because bindView returns early; a
     * later setItem fills the card and shows it.
     */
    public ProgramItemHolder(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public ProgramItemHolder(Context context, ViewGroup parent, ProgramListObject.ProgramListItem item) {
        this.context = context;
        this.item = item;
        this.parent = parent;
    }

    /**
     * Looks the child views up again on every call, so a card that setItem rebinds is refreshed
     * from the new item.
     */
    private void bindView() {
        if (item == null) return;

        // Undoes the GONE that createView sets before binding.
        rootView.setVisibility(View.VISIBLE);

        this.poster = (RatioImageView) rootView.findViewById(R.id.poster);
        poster.setVisibility(View.VISIBLE);
        this.tagView = (TextView) rootView.findViewById(R.id.tag);
        IconFont.applyToTextView(this.tagView);
        this.sourceView = (TextView) rootView.findViewById(R.id.source);
        this.purchaseView = (TextView) rootView.findViewById(R.id.purchase);
        this.cornerView = (ImageView) rootView.findViewById(R.id.corner);

        // An is_purchased value of 0 shows the purchase label, with its margin chosen by item
        // type, and hides the corner. Any other value hides the label and shows the corner only
        // for lookback items or type 4.
        if (item.getIs_purchased() == 0){
            PosterBinder.setPurchaseLabelMargin(purchaseView, item.getType());
            purchaseView.setVisibility(View.VISIBLE);
            cornerView.setVisibility(View.GONE);
        }else{
            purchaseView.setVisibility(View.GONE);
            if (item.isAddLookbackCorner() || item.getType() == 4) {
                cornerView.setVisibility(View.VISIBLE);
            } else {
                cornerView.setVisibility(View.GONE);
            }
        }

        this.subtitleView = (TextView) rootView.findViewById(R.id.label);
        this.titleView = (TextView) rootView.findViewById(R.id.name);
        this.timeView = (TextView) rootView.findViewById(R.id.title);
        TextView iconView = (TextView) rootView.findViewById(R.id.icon);
        //判断 这个字符串是空的
        if (!TextUtils.isEmpty(buildEpisodeText(item))) {
            subtitleView.setText(buildEpisodeText(item));
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        this.extraIconView = (ImageView) rootView.findViewById(R.id.extra_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);


        // Icon and progress start hidden; the icon is shown again further down for every type
        // except 1.
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        //Icon
        IconFont.applyToTextView(iconView);
        iconView.setTextColor(context.getResources().getColor(AppSettings.themeColor));

        sourceView.setVisibility(View.GONE);



        // For items that are not type 1, the branch below hides sourceView again after this bind.
        SourceLabelHelper.getInstance().bind(sourceView, item.getSource());

        titleView.setText(item.getName());
        titleView.setVisibility(View.VISIBLE);

        // Type 4 replaces the subtitle text with the current-index string but keeps the visibility
        // already chosen above.
        if (item.getType() == 4) {
            subtitleView.setText(String.format(context.getResources().getString(R.string.current_index_children), item.getShowCurrent_idx()));
        }


        // Looks up the category entries configured for themeIdTwo and themeIdThree. A content type
        // equal to the first hides the subtitle. Otherwise a match with the second shows the
        // current-index string. Both checks run after the type 4 text, so they take precedence
        // over it.
        TypeListObject.TypeChildren settingType2 = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdTwo);
        TypeListObject.TypeChildren settingType6 = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdThree);
        if (settingType2 != null && settingType2.getProgram_property() != null && typeChildren.getProgram_property() != null &&
                (typeChildren.getProgram_property().getContent_type() == settingType2.getProgram_property().getContent_type())
        ) {
            subtitleView.setVisibility(View.GONE);
        } else if (settingType6 != null && settingType6.getProgram_property() != null && typeChildren.getProgram_property() != null &&
                (typeChildren.getProgram_property().getContent_type() == settingType6.getProgram_property().getContent_type())
                ) {
            subtitleView.setText(String.format(context.getResources().getString(R.string.current_index_children), item.getShowCurrent_idx()));
            subtitleView.setVisibility(View.VISIBLE);
        }

        // Type 1 items get their poster and tag through PosterBinder with a total of 1. Every
        // other type shows the play-count line and loads the poster sized for its type name.
        if (item.getType() == 1) {

            PosterBinder.bindPoster(item.getPoster_list(), tagView, poster, posterIndex++,1);

        } else {

            tagView.setVisibility(View.GONE);
            poster.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            sourceView.setVisibility(View.GONE);

            timeView.setVisibility(View.VISIBLE);
            timeView.setText(AppUtils.formatCount(item.getTimes()));
            // When no URL exists for that size, no image is loaded.
            if (item.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(item.getType())) != null) {
                ImageCacheLoader.getFetcher(context).loadImage(item.getPoster_list().getPostUrlBySize(AppUtils.getTypeName(item.getType())), poster);
            }

        }

        // Both branches set the extra icon, so a rebound card does not keep it from an earlier
        // item.
        if (item.getType() == 21) {
            extraIconView.setVisibility(View.VISIBLE);
        } else {
            extraIconView.setVisibility(View.GONE);
        }

        // The item is kept as the view's tag, and taps are handled by onClick below.
        rootView.setTag(item);
        rootView.setOnClickListener(this);
    }

    /**
     * Inflates the card without attaching it to parent, hides the card and its poster, and binds
     * right away if an item is already set. Each call replaces rootView.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_card, parent, false);
        ImageView poster = (ImageView) rootView.findViewById(R.id.poster);
        poster.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
        bindView();
        return rootView;
    }

    /**
     * Chooses the subtitle by testing, in order, which theme content type the holder's category
     * matches. Type 21 items and unmatched categories get "". In the themeIdThree branch, a
     * current_idx equal to the series total as text (for example "12" with a total of 12) uses the
     * total-index format. Any other value uses the current-index format, and a null current_idx
     * gives "".
     */
    public String buildEpisodeText(ProgramListObject.ProgramListItem recommendInfo) {

        if (recommendInfo.getType() == 21) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdTwo)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdThree)) {
            if (recommendInfo.getCurrent_idx() == null) return "";

            if (recommendInfo.getCurrent_idx().equals("" + recommendInfo.getSeries_total())) {

                return String.format(context.getResources().getString(R.string.total_index_children), recommendInfo.getShowCurrent_idx());
            } else {
                return String.format(context.getResources().getString(R.string.current_index_children), recommendInfo.getShowCurrent_idx());
            }
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFive) ||
                CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFour)) {
            // The length test is on the shown index: "20" takes the prefix form, while an index of
            // 8 or more characters is formatted from the raw current_idx.
            if (recommendInfo.getShowCurrent_idx().length() < 8) {
                return "更新至第" + recommendInfo.getShowCurrent_idx();
            } else {
                return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
            }
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdSeven)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdEleven)) {
            // For themeIdEleven, type 4 always gets the prefix form. Type 2 gets it only when the
            // series total is above 1 and current_idx is not empty.
            if (recommendInfo.getType() == 4) {
                return "更新至第" + recommendInfo.getShowCurrent_idx();
            } else if (recommendInfo.getType() == 2 && recommendInfo.getSeries_total() > 1 && !TextUtils.isEmpty(recommendInfo.getCurrent_idx())) {
                return "更新至第" + recommendInfo.getShowCurrent_idx();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public void setTypeChildren(TypeListObject.TypeChildren typeChildren) {
        this.typeChildren = typeChildren;
    }

    public void setCallback(CategoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Rebinds at once, which needs rootView from an earlier createView.
     */
    public void setItem(ProgramListObject.ProgramListItem item) {
        this.item = item;
        bindView();
    }

    @Override
    public void onClick(View v) {
        // Passes the category, the item and the play-count view found during the last bind.
        if (callback != null) {
            callback.onProgramSelected(typeChildren, item, timeView);
        }
    }
}
