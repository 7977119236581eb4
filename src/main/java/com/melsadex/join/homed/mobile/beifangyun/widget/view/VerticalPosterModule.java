/*
 * Builds a poster grid of three cards per row for one category and appends it to a shared
 * AdapterHost. Call createView before setData, because setData does nothing until the adapter
 * exists. PosterAdapter groups the items into rows of three. getView builds a row or reuses one,
 * and getBucketElement inflates or rebinds each card, setting its badge, corner, subtitle and
 * description from the item's type, purchase flag and content type. getShowDes picks the
 * description from the category in mCurrentType, and a click on a card passes mCurrentType, the
 * bound item and the card's title view to the listener.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column poster grid for one category, added to a shared AdapterHost. mCurrentType decides
 * the description text and is passed back on item clicks.
 */
public class VerticalPosterModule {
    private static String TAG = VerticalPosterModule.class.getSimpleName();
    private RecommendViewListener listener;
    private Context mContext;
    /**
     * Selects the branch taken in getShowDes and is passed to the listener on every click. It must
     * be set before setData, because setData reads its name.
     */
    private TypeListObject.TypeChildren mCurrentType;
    private List<RecommendData.RecommendInfo> recommendInfoLists;
    /**
     * Stays null until createView runs, so setData calls made before then are ignored.
     */
    private PosterAdapter mAdapter;
    private ViewGroup root;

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
     * Only stores its arguments. A null list is allowed and is replaced by an empty list in
     * createView.
     */
    public VerticalPosterModule(Context context, ViewGroup root, List<RecommendData.RecommendInfo> recommendInfoLists) {
        mContext = context;
        this.recommendInfoLists = recommendInfoLists;
        this.root = root;

    }

    /**
     * mContext is cast to Activity, so the context given to the constructor must be an Activity.
     * The adapter is appended to the host, so the grid appears after any views added to it
     * earlier.
     */
    public void createView(AdapterHost mergeAdapter) {
        if (recommendInfoLists == null) {
            recommendInfoLists = new ArrayList<>();
        }

        mAdapter = new PosterAdapter((Activity) mContext, recommendInfoLists);
        mergeAdapter.addAdapter(mAdapter);
    }

    /**
     * Replaces the adapter's items and asks it to redraw. Any exception thrown while notifying is
     * logged and swallowed, so a failed refresh does not reach the caller.
     */
    public void setData(List<RecommendData.RecommendInfo> recommendInfoLists) {
        if (mAdapter != null) {
            Log.d("devtag", "VerticalPosterModule-setData-recommendInfoLists.size()" + recommendInfoLists.size());
            Log.d("devtag", "VerticalPosterModule-setData" + mCurrentType.getName());
            mAdapter.setItems(recommendInfoLists);
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.d("devtag", "-------------" + e.getMessage());
            }
        }
    }

    class PosterAdapter extends BucketListAdapter<RecommendData.RecommendInfo>{
        int colorCount = 0;
        public PosterAdapter(Activity ctx, List<RecommendData.RecommendInfo> objects) {
            // Asks the base adapter for three elements per bucket. The margin rules in getView are
            // written for three columns.
            super(ctx, 3);
            setItems(objects);
        }

        /**
         * bucketPosition is a row index. A recycled row is kept only when it has exactly
         * bucketSize children and carries the "bucket-layout" tag; otherwise a fresh LinearLayout
         * is built. With a bucket size of 1, no row wrapper is used and the single card is
         * returned directly.
         */
        public View getView(int bucketPosition, View convertView, ViewGroup parent) {
            ViewGroup layout = (ViewGroup) convertView;
            boolean invalidate = layout == null;
            boolean reuse = layout != null &&bucketSize == layout.getChildCount() && "bucket-layout".equals(layout.getTag());
            invalidate |= !reuse;
            if (invalidate) {
                if (bucketSize != 1){
                    layout = new LinearLayout(ctx);
                    convertView = layout;
                    layout.setTag("bucket-layout");
                } else {
                    layout = null;
                    convertView = null;
                }
            }

            if (bucketSize == 1){
                convertView = getBucketElement(convertView, bucketPosition, elements.get(bucketPosition), layout);
            } else
                for (int i = 0; i < bucketSize; ++i) {
                    // A width of 0 with weight 1 makes each cell take an equal third of the row
                    // width, whatever its content.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    FrameLayout frame;
                    if (invalidate) {
                        frame = new FrameLayout(ctx);
                        // The outer cells get 10dp on the screen-edge side and 3dp inside, so
                        // neighbouring posters sit 6dp apart. For example, the first column is
                        // 10/3, the middle 3/3 and the last 3/10, all with 4dp above and below.
                        if (i % 3 == 0) {
                            params.setMargins((int) Config.dp2px(10), (int) Config.dp2px(4), (int) Config.dp2px(3), (int) Config.dp2px(4));
                        } else if (i % 3 == 1) {
                            params.setMargins((int) Config.dp2px(3), (int) Config.dp2px(4), (int) Config.dp2px(3), (int) Config.dp2px(4));
                        } else if (i % 3 == 2) {
                            params.setMargins((int) Config.dp2px(3), (int) Config.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
                        }
                        frame.setLayoutParams(params);
                    } else {
                        frame = (FrameLayout) layout.getChildAt(i);
                    }
                    // This maps a cell to a flat list index. For example, row 2, cell 1 with three
                    // per row gives 2*3+1 = 7.
                    int position = bucketPosition * bucketSize + i;
                    // Cells past the end of a short last row are emptied but kept in place, so the
                    // existing posters keep their one-third widths. With 7 items, row 2 fills cell
                    // 0 with item 6 and empties cells 1 and 2.
                    if (position < elements.size()) {
                        View child = frame.getChildAt(0);
                        // The old card is passed in to be rebound. It is then detached and added
                        // again, because a view cannot be added while it still has a parent.
                        View view = getBucketElement(child, position, elements.get(position), frame);
                        if (child != null) frame.removeAllViews();
                        frame.addView(view);
                    } else {
                        frame.removeAllViews();
                    }
                    // Only frames created in this call are attached. Reused frames are already
                    // children of the row.
                    if (invalidate) layout.addView(frame);
                }

            return convertView;
        }

        @Override
        protected View getBucketElement(View convertView, int bucketPosition, final RecommendData.RecommendInfo currentElement, ViewGroup parent){
            // On first inflation, the VIP label's bottom margin from the layout is saved in its
            // tag. A recycled card can then get that margin back after a type-1 item changed it.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_item_recommend_vertical, parent, false);
                View vipLabel = convertView.findViewById(R.id.vip_text);
                vipLabel.setTag(((FrameLayout.LayoutParams) vipLabel.getLayoutParams()).bottomMargin);
            }
            RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
            TextView source = (TextView)convertView.findViewById(R.id.program_source);
            TextView vip_text = (TextView)convertView.findViewById(R.id.vip_text);
            final ImageView playbackCorner=(ImageView)convertView.findViewById(R.id.playback_corner);
            // For unpurchased items the VIP label is shown and the playback corner is hidden. Type
            // 1 moves the label to a 2dp bottom margin, and every other type restores the saved
            // margin.
            if (currentElement.getIs_purchased() == 0) {//影视会员判定
                if(currentElement.getType()==1){
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
                    params.bottomMargin = (int) Config.dp2px(2);
                    vip_text.setLayoutParams(params);
                } else if (vip_text.getTag() instanceof Integer) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
                    params.bottomMargin = (Integer) vip_text.getTag();
                    vip_text.setLayoutParams(params);
                }
                vip_text.setVisibility(View.VISIBLE);
                playbackCorner.setVisibility(View.GONE);
            }else {
                vip_text.setVisibility(View.GONE);
                // For purchased items the corner is shown when the lookback flag is set or the
                // type is 4.
                if(currentElement.isAddLookbackCorner()||currentElement.getType()==4){//直播判定
                    playbackCorner.setVisibility(View.VISIBLE);
                }else {
                    playbackCorner.setVisibility(View.GONE);
                }
            }
            // Without a URL for the vertical size, the drawable is cleared so that a recycled card
            // does not keep the previous poster.
            if (currentElement.getPoster_list().getPostUrlBySize(Config.VERTICAL_POSTER_SIZE) != null){
                ImageCacheLoader.getFetcher(mContext).loadImage(
                        currentElement.getPoster_list().getPostUrlBySize(Config.VERTICAL_POSTER_SIZE), imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            final TextView posttext = (TextView) convertView.findViewById(R.id.textview_poster);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final TextView title = (TextView) convertView.findViewById(R.id.title);
            final TextView icon = (TextView) convertView.findViewById(R.id.icon);
            ImageView subject = (ImageView) convertView.findViewById(R.id.subject);

            IconFont.applyToTextView(icon);
            icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
            source.setVisibility(View.GONE);
            // The time line and its icon show only for types 2, 4, 98 and 99 with non-empty text.
            // Otherwise INVISIBLE, not GONE, keeps their space so every card has the same height.
            if(!TextUtils.isEmpty(currentElement.getShowTimes())&&(currentElement.getType()==2||currentElement.getType()==4||currentElement.getType()==98||currentElement.getType()==99)) {
                title.setText(currentElement.getShowTimes());
                icon.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }
            else {
                icon.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            }
            name.setText(currentElement.getName());
            //直播
            posttext.setText("");
            posttext.setVisibility(View.GONE);
            if(currentElement.getType() == 4) {
                posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx()));
                posttext.setVisibility(View.VISIBLE);
            }
            if(currentElement.getType() == 2) {
                if(!TextUtils.isEmpty(getShowDes(currentElement))){
                    posttext.setText(getShowDes(currentElement));
                    posttext.setVisibility(View.VISIBLE);
                }else {
                    posttext.setVisibility(View.GONE);
                }
            }
            //点播
            MobileApplication sApp = MobileApplication.sApp;
            // This check runs after the type-based rules, so it overrides them. A VOD content type
            // hides the description even for type 4, and a series content type always shows
            // getShowDes, even when that is empty.
            TypeListObject.TypeChildren vod = MobileApplication.getTypeChildren(Config.LABEL_VOD);
            MobileApplication sApp1 = MobileApplication.sApp;
            TypeListObject.TypeChildren series = MobileApplication.getTypeChildren(Config.LABEL_SERIES);
            if (vod != null && vod.getProgram_property() != null&&currentElement.getContent_type() ==  vod.getProgram_property().getContent_type()) {
                posttext.setVisibility(View.GONE);
            }else if(series != null && series.getProgram_property() != null&&currentElement.getContent_type() ==  series.getProgram_property().getContent_type()){//连续剧
                posttext.setText(getShowDes(currentElement));
                posttext.setVisibility(View.VISIBLE);
            }

            if(currentElement.getType()==21){
                subject.setVisibility(View.VISIBLE);
            }else{
                subject.setVisibility(View.GONE);
            }

            // Storing the item in the tag lets the click handler read whatever item the card is
            // bound to at click time.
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

    /**
     * Returns an empty string for type 21, for the VOD and music categories, and for any category
     * not listed here. The other categories build the text from the episode fields, in some cases
     * depending on the length of current_idx.
     */
    public String getShowDes(RecommendData.RecommendInfo currentElement){
        if(currentElement.getType()==21) {
            return "";
        }else if(CommonHelper.equalId(mCurrentType,Config.LABEL_VOD)) {
            return "";
        }else if (CommonHelper.equalId(mCurrentType,Config.LABEL_SERIES)) {
            // A series counts as finished when current_idx equals series_total as text. For
            // example, "40" with a total of 40 uses the total_series format, while "38" uses
            // update_to_latest.
            if(currentElement.getCurrent_idx().equals(""+currentElement.getSeries_total())){//已完结则显示总共集数
                return String.format(mContext.getResources().getString(R.string.total_series), currentElement.getShowCurrent_idx());
            }else{
                return String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx());
            }
        }else if (CommonHelper.equalId(mCurrentType, Config.LABEL_JIAOYU) || CommonHelper.equalId(mCurrentType, Config.LABEL_ZONGYI)) {
            // For education and variety, a display index under eight characters is shown with the
            // prefix. Longer indexes are passed through formatEvent_idx with the suffix added.
            if (currentElement.getShowCurrent_idx().length() < 8) {
                return "更新至第" + currentElement.getShowCurrent_idx();
            } else {
                return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
            }
        }else if(CommonHelper.equalId(mCurrentType,Config.LABEL_MUSIC)) {
            return "";
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_SPORT)) {
            if (currentElement.getType() == 4) {//直播
                if (currentElement.getShowCurrent_idx().length() < 8) {
                    return "更新至第" + currentElement.getShowCurrent_idx();
                } else {
                    return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
                }
            } else if (currentElement.getType() == 2 && currentElement.getSeries_total() > 1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())) {
                if (currentElement.getCurrent_idx().length() == 8) {
                    return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
                } else {
                    return "更新至第" + currentElement.getShowCurrent_idx();
                }
            } else {
                return "";
            }
        } else if (CommonHelper.equalId(mCurrentType, Config.LABEL_NEWS)) {
            // For news, the same exact-eight-character test decides between the formatted index
            // and the prefix form.
            if (currentElement.getCurrent_idx().length() == 8) {
                return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx()) + "期";
            } else {
                return "更新至第" + currentElement.getShowCurrent_idx();
            }
        } else {
            return "";
        }
    }

}
