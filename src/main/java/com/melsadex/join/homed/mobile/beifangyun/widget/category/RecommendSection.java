/*
 * Two-column grid section for recommendation items inside an AdapterHost. attachTo builds a
 * RecommendAdapter from the list, or from an empty one when it is null, and adds it to the host.
 * updateRecommendations replaces the data only after that and does nothing before. Each cell shows
 * poster, purchase label or corner badge, title, an episode line and, by item type, either the
 * first program name or the play count. buildEpisodeText reads typeChildren, so setTypeChildren
 * belongs before cells bind.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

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
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.CommonHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendSection {

    private Context context;
    private List<RecommendData.RecommendInfo> recommendations;
    private RecommendAdapter adapter;
    /**
     * Package-visible, like typeChildren, so code in this package that holds the section can read
     * them.
     */
    OnPosterActionListener listener;
    TypeListObject.TypeChildren typeChildren;

    public RecommendSection(Context context, List<RecommendData.RecommendInfo> recommendations) {
        this.context = context;
        this.recommendations = recommendations;
    }

    /**
     * Matches categories by equalId, unlike the content-type match in ProgramItemHolder. Some
     * branches also fire on item fields alone: a type 2 item with a series total of 1 gets "". Any
     * item with a total above 1 takes the index branch before themeIdFive and the later themes are
     * tested.
     */
    public String buildEpisodeText(RecommendData.RecommendInfo recommendInfo) {
        if (recommendInfo.getType() == 21) {
            return "";
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdTwo) || (recommendInfo.getType() == 2 && recommendInfo.getSeries_total() == 1)) {
            return "";
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdThree) || recommendInfo.getSeries_total() > 1) {
            // For example, current_idx "10" with a total of 10 gives the total-index format, while
            // "7" with a total of 10 gives the current-index format.
            if (recommendInfo.getCurrent_idx().equals("" + recommendInfo.getSeries_total())) {

                return String.format(context.getResources().getString(R.string.total_index_children), recommendInfo.getShowCurrent_idx());
            } else {
                return String.format(context.getResources().getString(R.string.current_index_children), recommendInfo.getShowCurrent_idx());
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdFive) ||
                CommonHelper.equalId(typeChildren, AppSettings.themeIdFour)) {
            // A shown index under 8 characters gets the literal prefix. At 8 or more, the raw
            // current_idx goes through formatEvent_idx and gets the suffix.
            if (recommendInfo.getShowCurrent_idx().length() < 8) {
                return "更新至第" + recommendInfo.getShowCurrent_idx();
            } else {
                return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdSeven)) {
            return "";
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdEleven)) {
            // For themeIdEleven, type 4 uses the same 8-character test on the shown index as
            // above. Type 2 with several episodes and a non-empty current_idx instead tests the
            // raw current_idx for exactly 8 characters, which selects the formatted suffix form.
            if (recommendInfo.getType() == 4) {
                if (recommendInfo.getShowCurrent_idx().length() < 8) {
                    return "更新至第" + recommendInfo.getShowCurrent_idx();
                } else {
                    return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
                }
            } else if (recommendInfo.getType() == 2 && recommendInfo.getSeries_total() > 1 && !TextUtils.isEmpty(recommendInfo.getCurrent_idx())) {
                if (recommendInfo.getCurrent_idx().length() == 8) {
                    return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
                } else {
                    return "更新至第" + recommendInfo.getShowCurrent_idx();
                }
            } else {
                return "";
            }
        } else if (CommonHelper.equalId(typeChildren, AppSettings.themeIdEight)) {
            // themeIdEight also tests the raw current_idx for exactly 8 characters, not the shown
            // index.
            if (recommendInfo.getCurrent_idx().length() == 8) {
                return CommonHelper.formatEvent_idx(recommendInfo.getCurrent_idx()) + "期";
            } else {
                return "更新至第" + recommendInfo.getShowCurrent_idx();
            }
        } else {
            return "";
        }

    }

    public void attachTo(AdapterHost host) {
        if (recommendations == null) {
            recommendations = new ArrayList<>();
        }
        // The context is cast to Activity, so the section needs an Activity context.
        adapter = new RecommendAdapter((android.app.Activity) context, recommendations);
        host.addAdapter(adapter);
    }

    public void setTypeChildren(TypeListObject.TypeChildren children) {
        this.typeChildren = children;
    }

    public void setListener(OnPosterActionListener listener) {
        this.listener = listener;
    }



    /**
     * Ignored until attachTo has created the adapter; once it exists, the new list is kept and
     * handed to the adapter.
     */
    public void updateRecommendations(List<RecommendData.RecommendInfo> newRecommendations) {
        if (adapter != null) {
            this.recommendations = newRecommendations;
            adapter.setData(newRecommendations);
            adapter.notifyDataSetChanged();
        }
    }

    class RecommendAdapter extends BaseColumnAdapter<RecommendData.RecommendInfo> {
        final RecommendSection section = RecommendSection.this;

        /**
         * Counts the type 1 cells this adapter has bound. It is passed to PosterBinder together
         * with getCount() and incremented after each bind. Nothing here resets it, so it keeps
         * growing while the grid scrolls and across data updates.
         */
        int posterIndex = 0;

        public RecommendAdapter(android.app.Activity activity, List<RecommendData.RecommendInfo> items) {
            super(activity, 2);
            setData(items);
        }

        @Override
        protected View getItemView(View convertView, int position, RecommendData.RecommendInfo item, ViewGroup parent) {
            View view;
            // Recycled cells carry no holder, so every child view is looked up again on each bind.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.recommend_item_grid, parent, false);
            } else {
                view = convertView;
            }

            RatioImageView poster = (RatioImageView) view.findViewById(R.id.poster);

            TextView nameView = (TextView) view.findViewById(R.id.label);

            IconFont.applyToTextView(nameView);
            TextView sourceView = (TextView) view.findViewById(R.id.source);
            sourceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            TextView purchaseView = (TextView) view.findViewById(R.id.purchase);
            ImageView cornerImageView = (ImageView) view.findViewById(R.id.corner);

            // Unpurchased items (value 0) show the purchase label, and for type 1 its bottom
            // margin is set to 2dp. Other items hide the label and show the corner badge only for
            // lookback or type 4 items.
            if (item.getIs_purchased() == 0){
                if (item.getType() == 1) {

                    FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) purchaseView.getLayoutParams();
                    lp.bottomMargin= (int) AppSettings.dpToPx(2);
                    purchaseView.setLayoutParams(lp);

                }

                purchaseView.setVisibility(View.VISIBLE);
                cornerImageView.setVisibility(View.GONE);
            }else{
                purchaseView.setVisibility(View.GONE);
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    cornerImageView.setVisibility(View.VISIBLE);
                } else {
                    cornerImageView.setVisibility(View.GONE);
                }
            }

            // Type 1 posters and their name label go through PosterBinder. Other types show the
            // poster, hide the name label and load the poster URL when one exists.
            if (item.getType() == 1) {

                PosterBinder.bindPoster(item.getPoster_list(), nameView, poster, posterIndex++,getCount());

            } else {

                poster.setVisibility(View.VISIBLE);

                nameView.setVisibility(View.GONE);

                //设置电影海报
                if(item.getPoster_list().getPostUrl() != null) {
                    ImageCacheLoader.getFetcher(poster.getContext()).loadImage(item.getPoster_list().getPostUrl(), poster);
                }

            }

            {
                TextView episodeTextView = (TextView) view.findViewById(R.id.episode);

                TextView titleName = (TextView) view.findViewById(R.id.name);
                TextView broadcastTime = (TextView) view.findViewById(R.id.title);
                TextView icon = (TextView) view.findViewById(R.id.icon);
                ProgressBar poster_flag = (ProgressBar) view.findViewById(R.id.progress);
                ImageView extraImageView = (ImageView) view.findViewById(R.id.extra_icon);
                poster_flag.setVisibility(View.GONE);
                //Icon
                IconFont.applyToTextView(icon);
                icon.setTextColor(RecommendSection.this.context.getResources().getColor(AppSettings.themeColor));
                sourceView.setVisibility(View.GONE);

                SourceLabelHelper.getInstance().bind(sourceView, item.getSource());


                // Even positions get 10dp padding on the left and 5dp on the right, odd positions
                // the reverse. Vertical padding is 4dp for both.
                if (position % 2 == 0 ){
                    view.setPadding((int)AppSettings.dpToPx(10),(int)AppSettings.dpToPx(4),(int)AppSettings.dpToPx(5),(int)AppSettings.dpToPx(4));
                }else{
                    view.setPadding((int)AppSettings.dpToPx(5),(int)AppSettings.dpToPx(4),(int)AppSettings.dpToPx(10),(int)AppSettings.dpToPx(4));
                }

                titleName.setText(item.getName());
                // Type 4 gets the current-index text here. The buildEpisodeText branch below runs
                // only for type 2, so it never overwrites this text.
                if (item.getType() == 4) {
                    episodeTextView.setText(String.format(context.getResources().getString(R.string.current_index_children), item.getShowCurrent_idx()));
                    episodeTextView.setVisibility(View.VISIBLE);
                }

                if (item.getType() == 2) {
                    // An empty episode text hides the line.
                    if (!TextUtils.isEmpty(buildEpisodeText(item))) {
                        episodeTextView.setText(buildEpisodeText(item));
                        episodeTextView.setVisibility(View.VISIBLE);
                    } else {
                        episodeTextView.setVisibility(View.GONE);
                    }

                }
                if (item.getType() == 1) {

                    sourceView.setVisibility(View.GONE);
                    titleName.setText(item.getName());
                    // The time line shows the name of the first entry in the program info list; an
                    // empty list shows a fixed placeholder string instead.
                    broadcastTime.setText(item.getPfInfoList().size() > 0 ? ((RecommendData.PfInfo) item.getPfInfoList().get(0)).getName() : "无节目信息");
                    icon.setVisibility(View.GONE);

                } else {

                    // Types 2, 4, 98 and 99 with a non-empty showTimes show the icon and the
                    // count. Otherwise both become INVISIBLE and keep their space in the cell.
                    if (!TextUtils.isEmpty(item.getShowTimes()) &&
                            (item.getType() == 2 || item.getType() == 4 ||
                                    item.getType() == 98 ||
                                    item.getType() == 99)) {
                            icon.setVisibility(View.VISIBLE);
                            broadcastTime.setVisibility(View.VISIBLE);
                            broadcastTime.setText(item.getShowTimes());
                    } else {
                            icon.setVisibility(View.INVISIBLE);
                            broadcastTime.setVisibility(View.INVISIBLE);
                    }
                }

                if (item.getType() == 21) {
                    extraImageView.setVisibility(View.VISIBLE);
                } else {
                    extraImageView.setVisibility(View.GONE);
                }

                view.setTag(item);
                // The item is stored as the view's tag, since the listener receives only the
                // adapter and the time view.
                view.setOnClickListener(new RecommendItemClickListener(this, broadcastTime));
            }

            return view;
        }

    }
}
