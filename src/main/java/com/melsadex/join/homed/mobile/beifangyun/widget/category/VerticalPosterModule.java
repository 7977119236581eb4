/*
 * Shows a category's recommended items as a three-column poster grid inside an AdapterHost and
 * forwards taps to an OnPosterActionListener. The owner creates the module, sets the category and
 * listener, calls bindAdapter to register a PosterAdapter with the host, then pushes items through
 * setData, which does nothing before bindAdapter. The adapter groups three items per row, fills
 * each cell in getItemView with poster, badges, show times and a status line from getStatusText,
 * and tags each cell with its item so PosterItemClickListener can report it.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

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

import com.melsadex.join.homed.mobile.beifangyun.R;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.CommonHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerticalPosterModule {
    /**
     * Package-private so PosterItemClickListener can read the category and listener at click time
     * through the adapter's owner.
     */
    TypeListObject.TypeChildren typeChildren;
    OnPosterActionListener listener;
    private Context context;
    private ViewGroup container;
    private List<RecommendData.RecommendInfo> infos;
    private PosterAdapter adapter;

    public VerticalPosterModule(Context context, ViewGroup container, List<RecommendData.RecommendInfo> infos) {
        this.context = context;
        this.infos = infos;
        this.container = container;
    }

    /**
     * Builds the status text under a poster. Themes are tested in order and the first one matching
     * this module's category picks the branch; themeIdTwo, themeIdSeven and an unmatched category
     * give an empty string.
     */
    public String getStatusText(RecommendData.RecommendInfo info) {
        String current_idx_statust = "";
        // Type 21 items, which getItemView marks with the member badge, never carry a status line.
        if (info.getType() == 21) {
            current_idx_statust = "";
            return "";
        }
        if (CommonHelper.equalId(typeChildren, AppSettings.themeIdTwo)) {
            current_idx_statust = "";
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdThree)) {
            // This compares text: current_idx "30" with series total 30 gives the "full" label. A
            // null current_idx gives the "current" label.
            if ((info.getSeries_total() + "").equals(info.getCurrent_idx())) {
                current_idx_statust = String.format(context.getResources().getString(R.string.vod_mid_full), info.getShowCurrent_idx());
            } else {
                current_idx_statust = String.format(context.getResources().getString(R.string.vod_mid_current), info.getShowCurrent_idx());
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdFive) || CommonHelper.equalId(typeChildren,AppSettings.themeIdFour) ) {
            // A show index shorter than 8 characters gets the update prefix, so "12" gives
            // "更新至第12"; a longer one formats the raw current_idx through formatEvent_idx and adds
            // the 期 suffix.
            if (info.getShowCurrent_idx().length() < 8) {
                current_idx_statust = "更新至第" + info.getShowCurrent_idx();
            } else {
                current_idx_statust = CommonHelper.formatEvent_idx(info.getCurrent_idx()) + "期";
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdSeven)) {
            current_idx_statust = "";
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdEleven)) {
            // Within themeIdEleven only type 4 items and type 2 items with more than one part and
            // a non-empty current_idx get text; other types keep the empty string.
            if (info.getType() == 4) {
                if (info.getShowCurrent_idx().length() < 8) {
                    current_idx_statust = "更新至第" + info.getShowCurrent_idx();
                } else {
                    current_idx_statust = CommonHelper.formatEvent_idx(info.getCurrent_idx()) + "期";
                }
            } else if (info.getType() == 2
                    && info.getSeries_total() > 1 && !TextUtils.isEmpty(info.getCurrent_idx())) {
                // Unlike the branch above, this tests the raw current_idx and needs exactly 8
                // characters to use formatEvent_idx.
                if (info.getCurrent_idx().length() == 8) {
                    current_idx_statust = CommonHelper.formatEvent_idx(info.getCurrent_idx()) + "期";
                } else {
                    current_idx_statust = "更新至第" + info.getShowCurrent_idx();
                }
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdEight)) {
            // Reads current_idx directly, so this branch needs it non-null; exactly 8 characters
            // selects formatEvent_idx, any other length the update prefix.
            if (info.getCurrent_idx().length() == 8) {
                current_idx_statust = CommonHelper.formatEvent_idx(info.getCurrent_idx()) + "期";
            } else {
                current_idx_statust = "更新至第" + info.getShowCurrent_idx();
            }
        }
        return current_idx_statust;
    }

    /**
     * Must run before setData, which is ignored while there is no adapter. A null list becomes an
     * empty one so the adapter starts with no rows, and the context must be an Activity because
     * the adapter is built from one.
     */
    public void bindAdapter(AdapterHost frame) {
        if (infos == null) {
            infos = new ArrayList<>();
        }

        adapter = new PosterAdapter((Activity) context, infos);
        frame.addAdapter(adapter);
    }

    public void setListener(OnPosterActionListener listener) {
        this.listener = listener;
    }

    public void setTypeChildren(TypeListObject.TypeChildren typeChildren) {
        this.typeChildren = typeChildren;
    }

    /**
     * Replaces the adapter's items and asks it to redraw; typeChildren must already be set because
     * its name is logged, and any exception from the redraw is logged and dropped rather than
     * thrown.
     */
    public void setData(List<RecommendData.RecommendInfo> recommendInfoLists) {
        if (adapter != null) {
            Log.d("luowl", "VerticalPosterModule-setData-recommendInfoLists.size()" + recommendInfoLists.size());
            Log.d("luowl", "VerticalPosterModule-setData" + typeChildren.getName());
            adapter.setData(recommendInfoLists);
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.d("luowl", "-------------" + e.getMessage());
            }
        }
    }

    /**
     * Column adapter fixed at three items per row; getView builds whole rows and getItemView fills
     * each cell.
     */
    class PosterAdapter extends BaseColumnAdapter<RecommendData.RecommendInfo> {
        int index = 0;
        // 外部模块引用，供点击监听使用
        final VerticalPosterModule owner = VerticalPosterModule.this;

        public PosterAdapter(Activity activity, List<RecommendData.RecommendInfo> info) {
            super(activity, 3);
            setData(info);
        }

        @Override
        protected View getItemView(View rowView, int position, RecommendData.RecommendInfo model, ViewGroup container) {
            // Cells are recycled, so each view's content and visibility below is set on every call
            // and nothing from an earlier item survives.
            if (rowView == null) {
                rowView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_merge_poster_vertical, container, false);
            }
            RatioImageView  posterImageView = (RatioImageView ) rowView.findViewById(R.id.poster);
            TextView playedNumView = (TextView) rowView.findViewById(R.id.played_num);
            TextView typeText = (TextView) rowView.findViewById(R.id.type);
            ImageView lookbackImageView = (ImageView) rowView.findViewById(R.id.lookback);
            // Items not yet purchased show the type badge; purchased ones hide it and show the
            // lookback corner only when the item asks for it or is type 4.
            if (model.getIs_purchased() == 0) {
                // Type 1 lifts the badge by 2dp; other types get the layout's 0 back.
                PosterBinder.setPurchaseLabelMargin(typeText, model.getType());
                typeText.setVisibility(View.VISIBLE);
                lookbackImageView.setVisibility(View.GONE);
            } else {// 显示回看角标
                typeText.setVisibility(View.GONE);
                if (model.isAddLookbackCorner() || model.getType() == 4) {
                    lookbackImageView.setVisibility(View.VISIBLE);
                } else {
                    lookbackImageView.setVisibility(View.GONE);
                }
            }
            // A missing small-size URL clears the image so a recycled cell does not keep the
            // previous item's poster.
            if (model.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize) !=null){
                ImageCacheLoader.getFetcher(context).loadImage(model.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize),
                        posterImageView);
            } else {
                posterImageView.setImageDrawable(null);
            }
            TextView the_40=(TextView) rowView.findViewById(R.id.the_40);
            TextView name = (TextView) rowView.findViewById(R.id.name);
            TextView title = (TextView) rowView.findViewById(R.id.title);
            TextView icon = (TextView) rowView.findViewById(R.id.icon);
            ImageView memberType=(ImageView) rowView.findViewById(R.id.member_type);
            IconFont.applyToTextView(icon);
            icon.setTextColor(context.getResources().getColor(AppSettings.themeColor));
            playedNumView.setVisibility(View.GONE);
            // Show times appear only for types 2, 4, 98 and 99 with a non-empty value; otherwise
            // icon and title become INVISIBLE rather than GONE, which keeps their space in the
            // cell.
            if(!TextUtils.isEmpty(model.getShowTimes()) && (model.getType() ==  2
                    || model.getType()==4
                    ||model.getType()==98
                    ||model.getType()==99)){
                title.setText(model.getShowTimes());
                icon.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
            }else{
                icon.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
            }

            name.setText(model.getName());
            // The status line is reset on every bind and then filled by item type: type 4 gets the
            // current-episode label, type 2 the getStatusText result, hidden when that is empty.
            the_40.setText("");
            the_40.setVisibility(View.GONE);
            if(model.getType()==4){
                the_40.setText(String.format(context.getResources().getString(R.string.vod_mid_current),model.getShowCurrent_idx()));
                the_40.setVisibility(View.VISIBLE);
            }

            if(model.getType()==2) {
                String current_idx_statust = getStatusText(model);
                if (!TextUtils.isEmpty(current_idx_statust)) {

                    the_40.setText(getStatusText(model));
                    the_40.setVisibility(View.VISIBLE);
                } else {
                    the_40.setVisibility(View.GONE);
                }
            }

            // This content-type check runs last and overrides the line set above: an item whose
            // content type equals the themeIdTwo category's program property hides the line even
            // when it is type 4, and one matching themeIdThree shows getStatusText's result, which
            // still depends on this module's own category rather than the looked-up one.
            MobileApplication app = MobileApplication.instance;
            TypeListObject.TypeChildren typeChildren1 = app.findByLabelPosition(AppSettings.themeIdTwo);
            TypeListObject.TypeChildren typeChildren2 = app.findByLabelPosition(AppSettings.themeIdThree);
            if (typeChildren1 != null && typeChildren1.getProgram_property() != null && model.getContent_type() == typeChildren1.getProgram_property().getContent_type()) {
                the_40.setVisibility(View.GONE);
            } else if (typeChildren2 != null && typeChildren2.getProgram_property() != null && model.getContent_type() == typeChildren2.getProgram_property().getContent_type()) {
                the_40.setText(getStatusText(model));
                the_40.setVisibility(View.VISIBLE);
            }

            if (model.getType() == 21) {//显示会员类型
                memberType.setVisibility(View.VISIBLE);
            } else {
                memberType.setVisibility(View.GONE);
            }
            // The tag is what PosterItemClickListener reads back, and the title passed along is
            // this cell's show-times view.
            rowView.setTag(model);
            rowView.setOnClickListener(new PosterItemClickListener(this, title));
            return rowView;
        }

        /**
         * Builds one row per position as a horizontal LinearLayout of equal-weight FrameLayout
         * cells. A recycled row is reused only if it carries the bucket-layout tag and has exactly
         * columnCount cells; otherwise a new row is made and its cells are created and attached in
         * the loop.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup bucketLayout = (ViewGroup) convertView;
            boolean updateRow = true;
            // 判断是否可以复用行布局
            if (bucketLayout != null && bucketLayout.getChildCount() == columnCount.intValue() &&  // 检查bucketLayout中child View的个数
                    (bucketLayout.getTag() != null && "bucket-layout".equals(bucketLayout.getTag())))// 检查bucketLayout是否为行布局
                updateRow = false;
            else {
                if (columnCount.intValue() != 1) {
                    bucketLayout = new LinearLayout(activity);
                    bucketLayout.setTag("bucket-layout");
                } else {
                    bucketLayout = null;
                }
            }

            if (columnCount.intValue() == 1) {
                // 单列表
                convertView = getItemView(bucketLayout, position, data.get(position), bucketLayout);
            } else {
                for (int col = 0; col < columnCount.intValue(); col++) {
                    LinearLayout.LayoutParams lp = null;
                    FrameLayout itemLayout = null;

                    lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    if (updateRow) {
                        itemLayout = new FrameLayout(activity);

                        // Outer cells get 10dp on the screen edge and 3dp toward their neighbour,
                        // the middle cell 3dp on both sides, and every cell 4dp above and below;
                        // with zero width and weight 1 the three cells share the row width
                        // equally.
                        switch (col % 3) {
                            case 0 :
                                lp.setMargins((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4));
                                break;
                            case 1 :
                                lp.setMargins((int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4));
                                break;
                            case 2 :
                                lp.setMargins((int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
                                break;
                        }

                        itemLayout.setLayoutParams(lp);
                    } else {
                        itemLayout = (FrameLayout) bucketLayout.getChildAt(col);
                    }

                    // Row positions map to item indexes: with 3 columns, row 2 column 1 shows item
                    // 7. Cells past the end are emptied, so 8 items leave the last cell of row 2
                    // blank.
                    int dataPos = columnCount.intValue() * position + col;
                    if (dataPos < data.size()) {
                        // The cell's current child is handed to getItemView for rebinding, then
                        // removed and added back, so each cell holds exactly one item view.
                        View prevItemView = itemLayout.getChildAt(0);
                        View itemView = getItemView(prevItemView, dataPos, data.get(dataPos), itemLayout);
                        if (prevItemView != null) {
                            itemLayout.removeAllViews();
                        }
                        itemLayout.addView(itemView);
                    } else {
                        itemLayout.removeAllViews();
                    }

                    // Only freshly built cells are attached here; a reused row already contains
                    // its cells.
                    if (updateRow) {
                        bucketLayout.addView(itemLayout);
                    }
                }
                convertView = bucketLayout;
            }
            return convertView;
        }
    }
}
