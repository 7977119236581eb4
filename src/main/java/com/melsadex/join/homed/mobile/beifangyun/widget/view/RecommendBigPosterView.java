/*
 * Binds one recommended item into a large poster card and reports clicks on it. createView
 * inflates the card hidden and fills it only when an item came with the constructor; setData later
 * binds a new item into the same card. initView sets the VIP or playback badge, the image or
 * colored icon-font poster, the description line, the title and the subject mark, and later steps
 * override the visibility set by earlier ones. getShowDes builds the description from the item
 * type, its episode counts and the category in mCurrentType.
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
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.mobile.application.MobileApplication;

public class RecommendBigPosterView implements View.OnClickListener {
    private static String TAG = RecommendBigPosterView.class.getSimpleName();
    private Context mContext;
    private ViewGroup root;
    private View mView;
    private TextView title;
    private TextView name;
    private TextView posttext;
    private TextView icon;
    private TextView poster;
    private TextView source;
    private RatioImageView imageView;
    private TextView vip_text;
    private ImageView subject;
    private ImageView playback_corner;
    private ProgressBar progressBar;
    /**
     * The VIP label's bottom margin as first inflated, captured once. A non-type-1 item can then
     * restore it after a type-1 item has moved the label to 2dp.
     */
    private Integer vipDefaultBottomMargin;

    private RecommendData.RecommendInfo recommendInfo;
    /**
     * Per-instance counter that cycles the background of icon-font posters: each type-1 bind
     * advances it by one, wrapping by the color table length. With five colors, for example, the
     * sixth bind uses index 0 again.
     */
    int colorCount = 0;
    private TypeListObject.TypeChildren mCurrentType;
    private RecommendViewListener listener;

    public void setListener(RecommendViewListener mClickLister) {
        this.listener = mClickLister;
    }


    public TypeListObject.TypeChildren getmCurrentType() {
        return mCurrentType;
    }

    public void setmCurrentType(TypeListObject.TypeChildren mCurrentType) {
        this.mCurrentType = mCurrentType;
    }

    public RecommendData.RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendData.RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    /**
     * Stores an item for createView to bind; with a null item the card stays hidden until setData.
     */
    public RecommendBigPosterView(Context context, ViewGroup root, RecommendData.RecommendInfo recommendInfo) {

        this.mContext = context;
        this.recommendInfo = recommendInfo;
        this.root = root;
    }

    public RecommendBigPosterView(Context context, ViewGroup root) {
        this.mContext = context;
        this.root = root;
    }

    /**
     * Must run before setData, because initView looks up every child on mView.
     */
    public View createView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_recommend_big, root, false);
        // The image and the whole card both start GONE, so nothing shows before an item is bound;
        // initView makes them visible.
        mView.findViewById(R.id.img).setVisibility(View.GONE);
        mView.setVisibility(View.GONE);

        if (recommendInfo != null) {
            initView();
        }
        return mView;
    }

    /**
     * A null item is ignored and the card keeps its current content.
     */
    public void setData(RecommendData.RecommendInfo recommendInfo) {
        if (recommendInfo != null) {
            this.recommendInfo = recommendInfo;
            initView();
        }
    }


    private void initView() {

        mView.setVisibility(View.VISIBLE);
        imageView = (RatioImageView) mView.findViewById(R.id.img);
        imageView.setVisibility(View.VISIBLE);
        poster = (TextView) mView.findViewById(R.id.poster);
        IconFont.applyToTextView(poster);
        source = (TextView) mView.findViewById(R.id.program_source);


        vip_text = (TextView) mView.findViewById(R.id.vip_text);
        playback_corner = (ImageView) mView.findViewById(R.id.playback_corner);
        // Items with is_purchased 0 get the VIP label and never the playback corner; the rest get
        // the corner only for type 4 or when isAddLookbackCorner is set.
        if (recommendInfo.getIs_purchased() == 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
            if (vipDefaultBottomMargin == null) {
                vipDefaultBottomMargin = params.bottomMargin;
            }
            // Type 1 pulls the label to 2dp from the bottom and other types restore the captured
            // default. A type-2 bind after a type-1 bind therefore puts the margin back.
            params.bottomMargin = recommendInfo.getType() == 1 ? (int) Config.dp2px(2) : vipDefaultBottomMargin;
            vip_text.setLayoutParams(params);
            vip_text.setVisibility(View.VISIBLE);
            playback_corner.setVisibility(View.GONE);
        } else {
            vip_text.setVisibility(View.GONE);
            if (recommendInfo.getType() == 4 || recommendInfo.isAddLookbackCorner()) {
                playback_corner.setVisibility(View.VISIBLE);
            } else {
                playback_corner.setVisibility(View.GONE);
            }
        }


        // Type 1 shows an icon-font glyph on a cycling background color instead of loading an
        // image.
        if (recommendInfo.getType() == 1) {
            poster.setText(recommendInfo.getPoster_list().getIcon_font());
            poster.setBackgroundColor(MobileApplication.COLORS[colorCount++ % MobileApplication.COLORS.length]);
        } else {
            // Other types load the poster at TOP_POSTER_SIZE and fall back to getPostUrl when that
            // size is missing.
            if (recommendInfo.getPoster_list().getPostUrlBySize(Config.TOP_POSTER_SIZE) != null) {
                ImageCacheLoader.getFetcher(mContext).loadImage(recommendInfo.getPoster_list().getPostUrlBySize(Config.TOP_POSTER_SIZE), imageView);
            } else if (recommendInfo.getPoster_list().getPostUrlBySize(Config.TOP_POSTER_SIZE) == null) {
                ImageCacheLoader.getFetcher(mContext).loadImage(recommendInfo.getPoster_list().getPostUrl(), imageView);
            }
        }
        posttext = (TextView) mView.findViewById(R.id.textview_poster);
        name = (TextView) mView.findViewById(R.id.name);
        title = (TextView) mView.findViewById(R.id.title);

        icon = (TextView) mView.findViewById(R.id.icon);

        // The description starts from getShowDes and is hidden when empty. The steps below can
        // override both its text and its visibility, so their order decides what shows.
        if (TextUtils.isEmpty(getShowDes(recommendInfo))) {
            posttext.setVisibility(View.GONE);
        } else {
            posttext.setText(getShowDes(recommendInfo));
            posttext.setVisibility(View.VISIBLE);
        }
        subject = (ImageView) mView.findViewById(R.id.subject);
        progressBar = (ProgressBar) mView.findViewById(R.id.progress);
        icon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        IconFont.applyToTextView(icon);
        icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
        source.setVisibility(View.GONE);
        SourceLabelHelper.getInstance().bind(source, recommendInfo.getSource());
        name.setText(recommendInfo.getName());
        name.setVisibility(View.VISIBLE);

        // Type 4 replaces the text with the latest-episode string but keeps the visibility chosen
        // above, so an empty getShowDes still leaves it GONE.
        if (recommendInfo.getType() == 4) {
            posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest), recommendInfo.getShowCurrent_idx()));
        }
        if (recommendInfo.getType() == 2) {
            if (TextUtils.isEmpty(getShowDes(recommendInfo))) {
                posttext.setVisibility(View.GONE);
            } else {
                posttext.setText(getShowDes(recommendInfo));
                posttext.setVisibility(View.VISIBLE);
            }
        }


        MobileApplication sApp = MobileApplication.sApp;
        TypeListObject.TypeChildren vod = MobileApplication.getTypeChildren(Config.LABEL_VOD);
        sApp = MobileApplication.sApp;
        TypeListObject.TypeChildren series = MobileApplication.getTypeChildren(Config.LABEL_SERIES);
        // Category overrides: if the current type's content type matches the VOD type the
        // description is hidden. If it matches the series type, the description is forced visible
        // with the latest-episode text. mCurrentType is dereferenced whenever either lookup has a
        // property, so it must be set before binding.
        if (vod != null && vod.getProgram_property() != null
                && mCurrentType.getProgram_property() != null && mCurrentType.getProgram_property().getContent_type() == vod.getProgram_property().getContent_type()) {
            posttext.setVisibility(View.GONE);
        } else if (series != null && series.getProgram_property() != null && mCurrentType.getProgram_property() != null &&
                mCurrentType.getProgram_property().getContent_type() == series.getProgram_property().getContent_type()) {
            posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest), recommendInfo.getShowCurrent_idx()));
            posttext.setVisibility(View.VISIBLE);

        }

        // Type 1 swaps the image for the icon-font poster. Its title is the first program info
        // name, or a fixed placeholder when that list is empty. The description becomes INVISIBLE,
        // so it still takes up space.
        if (recommendInfo.getType() == 1) {
            imageView.setVisibility(View.INVISIBLE);
            poster.setVisibility(View.VISIBLE);
            source.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            name.setText(recommendInfo.getName());
            name.setVisibility(View.VISIBLE);
            posttext.setVisibility(View.INVISIBLE);
            title.setVisibility(View.VISIBLE);
            if (recommendInfo.getPfInfoList().size() > 0)
                title.setText(recommendInfo.getPfInfoList().get(0).getName());
            else
                title.setText("无节目信息");

        } else {
            imageView.setVisibility(View.VISIBLE);
            poster.setVisibility(View.GONE);
            // Types 8 and 9 hide the description but keep its space, overriding the category rules
            // above.
            if (recommendInfo.getType() == 9 || recommendInfo.getType() == 8) {
                posttext.setVisibility(View.INVISIBLE);
            }

            icon.setVisibility(View.VISIBLE);
            source.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty also covers null, so a missing show-times value gets the fixed
            // placeholder too.
            if (TextUtils.isEmpty(recommendInfo.getShowTimes())) {
                title.setText("暂无节目描述");
            } else {
                title.setText(recommendInfo.getShowTimes());
            }

        }
        // The subject mark shows only for type 21, which also gets an empty description from
        // getShowDes.
        if (recommendInfo.getType() == 21) {
            subject.setVisibility(View.VISIBLE);
        } else {
            subject.setVisibility(View.GONE);
        }
        // The click handler reads recommendInfo and listener at click time, so it reports the most
        // recently bound item to the current listener.
        mView.setTag(recommendInfo);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(mCurrentType, recommendInfo, title);
                }
            }
        });

    }

    /**
     * Returns the text of the first matching case, or an empty string. A single-episode type-2
     * item is empty in every category.
     */
    public String getShowDes(RecommendData.RecommendInfo currentElement) {
        String des = "";
        if (currentElement.getType() == 21) {
            des = "";
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_VOD) || (currentElement.getType() == 2 && currentElement.getSeries_total() == 1)) {/*点播或单体不显示*/
            des = "";
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_SERIES) || currentElement.getSeries_total() > 1) {/*系列显示连载*/
            // This test comes before the category checks, so any item with more than one episode
            // lands here whatever its category. With a total of 40, current_idx "40" gives the
            // total-series text, while "12" gives the latest-episode text.
            des = currentElement.getCurrent_idx().equals(currentElement.getSeries_total() + "") ? (String.format(mContext.getResources().getString(R.string.total_series), currentElement.getShowCurrent_idx())) : (String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx()));
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_JIAOYU) || CommonHelper.equalId(mCurrentType, Config.LABEL_ZONGYI)) {/*教育，综艺等显示期数*/
            // Education and variety: a showCurrent_idx under 8 characters gets the update prefix;
            // a longer one is reformatted from current_idx by formatEvent_idx with the issue
            // suffix.
            des = currentElement.getShowCurrent_idx().length() < 8 ? "更新至第" + currentElement.getShowCurrent_idx() : CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
        } else if ((CommonHelper.equalId(mCurrentType, Config.LABEL_MUSIC))) {/*音乐显示具体时间*/
            // Music shows the duration; exactly 3600 already takes the long format.
            if (currentElement.getDuration() < 3600) {//小于一小时
                des = TimeUtils.formatShortDuration(currentElement.getDuration());
            } else {
                des = (TimeUtils.formatLongDuration(currentElement.getDuration()));
            }
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_SPORT)) {/*体育显示期数或时长*/
            // Sport: type 4 follows the education rule, and other items fall through to the
            // duration formats.
            if (currentElement.getType() == 4) {
                des = currentElement.getShowCurrent_idx().length() < 8 ? "更新至第" + currentElement.getShowCurrent_idx() : CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
            } else if (currentElement.getType() == 2 && (currentElement.getSeries_total() > 1)
                    && !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
                des = currentElement.getCurrent_idx().length() == 8 ? (CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期") : ("更新至第" + currentElement.getShowCurrent_idx());
            } else {
                if (currentElement.getDuration() < 3600) {//小于一小时
                    des = TimeUtils.formatShortDuration(currentElement.getDuration());
                } else {
                    des = (TimeUtils.formatLongDuration(currentElement.getDuration()));
                }
            }
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_NEWS)) {/*新闻显示期数*/
            // News tests current_idx for exactly 8 characters, while the education rule tests
            // showCurrent_idx for fewer than 8.
            if (currentElement.getCurrent_idx().length() == 8) {
                des = CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
            } else {
                des = "更新至第" + currentElement.getShowCurrent_idx();
            }
        } else
            des = "";
        return des;
    }


    private int getProgress(RecommendData.RecommendInfo item) {
        int result;
        if (item.getPfInfoList() == null || item.getPfInfoList().size() == 0) {
            result = 0;
        } else {
            long duration = Long.parseLong(item.getPfInfoList().get(0).getEnd_time()) - Long.parseLong(item.getPfInfoList().get(0).getStart_time());
            result = (int) ((TimeUtils.getCurrentTime() - Long.parseLong(item.getPfInfoList().get(0).getStart_time())) * 100 / duration);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
    }
}
