/*
 * Builds a home-page program section and keeps its posters in step with the data. The constructor
 * only stores the context, root, type and list. createView reads posterNumber, hasBigPoster and
 * listener, adds the header, an optional ProgramBigPosterView and a HorizontalPosterAdapter to the
 * host, then calls updateView. setData replaces the list and calls updateView again, which gives
 * the first item to the big poster and slices the rest into the grid adapter. Grid cells use
 * getShowDes for their caption, and header and cell clicks go to the listener.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page section of program posters. It adds a header row, an optional big poster for the
 * first item and a two-column grid of up to posterNumber items to one AdapterHost, in that order.
 */
public class BNews4View extends ProgramBaseView {
    private List<ProgramListObject.ProgramListItem> items;
    /**
     * Grid capacity. With a big poster the section shows up to posterNumber + 1 items in total,
     * the first one large.
     */
    private int posterNumber = 4;
    /**
     * Read in createView and updateView, so it must be set before createView for the big poster to
     * be built at all.
     */
    private boolean hasBigPoster = false;
    private ViewGroup root;
    private Context mContext;
    private TypeListObject.TypeChildren mCurrentType;
    /**
     * Set by addHeader during createView. updateView uses it without a null check and relies on
     * createView building the header before the adapter that updateView tests for.
     */
    private LinearLayout header_layout;
    private HorizontalPosterAdapter horizontalPosterAdapter;
    private ProgramBigPosterView bigPosterView;
    /**
     * Header and grid clicks read this field when they fire, so a later setListener still reaches
     * them. The big poster only gets the value passed to it in createView.
     */
    private ProgramViewListener listener;

    /**
     * Stores the arguments only; no view is built until createView.
     */
    public BNews4View(Context context, ViewGroup root, TypeListObject.TypeChildren mCurrentType, List<ProgramListObject.ProgramListItem> items) {
        this.mContext = context;
        this.root = root;
        this.mCurrentType = mCurrentType;
        this.items = items;
    }

    public int getPosterNumber() {
        return posterNumber;
    }

    public void setPosterNumber(int posterNumber) {
        this.posterNumber = posterNumber;
    }

    public boolean isHasBigPoster() {
        return hasBigPoster;
    }

    public void setHasBigPoster(boolean hasBigPoster) {
        this.hasBigPoster = hasBigPoster;
    }

    public ProgramViewListener getListener() {
        return listener;
    }

    public void setListener(ProgramViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void createView(AdapterHost mergeAdapter) {
        // Without a type there is no header name or click target, so nothing is added to the host.
        if (mCurrentType == null) return;

        // A null list becomes empty so the adapter and updateView have a list to slice.
        if (items == null) {
            items = new ArrayList<>();
        }
        // Rows appear in the host in the order they are added: header, big poster, then the grid.
        mergeAdapter.addView(addHeader());
        if (hasBigPoster) {
            bigPosterView = new ProgramBigPosterView(mContext, root);
            bigPosterView.setListener(listener);
            bigPosterView.setmCurrentType(mCurrentType);
            mergeAdapter.addView(bigPosterView.createView());
        }
        // mContext must be an Activity here or the cast throws ClassCastException. The adapter
        // starts with the whole list, and updateView then trims it to posterNumber.
        horizontalPosterAdapter =
                new HorizontalPosterAdapter((Activity) mContext, items);
        mergeAdapter.addAdapter(horizontalPosterAdapter);
        mergeAdapter.notifyDataSetChanged();
        updateView();
    }

    @Override
    public void setData(List<ProgramListObject.ProgramListItem> infoLists) {
        // Before createView the adapter is null, so updateView returns at once and the list is
        // only kept for createView to use.
        items = infoLists;
        updateView();
    }

    private void updateView() {
        if (horizontalPosterAdapter == null || items == null) {
            return;
        }

        int size = items.size();
        // An empty list changes nothing, and the header is never hidden here.
        if (size > 0) {
            header_layout.setVisibility(View.VISIBLE);
            // Item 0 goes to the big poster and the grid takes items 1 to posterNumber. With
            // posterNumber 4, size 7 gives subList(1, 5), four cells, and size 3 gives subList(1,
            // 3), two cells. Size 1 fills neither branch, so the grid keeps the items it already
            // held.
            if (hasBigPoster && bigPosterView != null) {
                bigPosterView.setData(items.get(0));
                if (size >= posterNumber + 1) {
                    horizontalPosterAdapter.setItems(items.subList(1, posterNumber + 1));
                } else if (size > 1 && size < posterNumber + 1) {
                    horizontalPosterAdapter.setItems(items.subList(1, size));
                }
            } else {
                // Without a big poster the grid takes the first min(size, posterNumber) items:
                // with posterNumber 4, size 6 gives four cells and size 3 gives three.
                if (size >= posterNumber) {
                    horizontalPosterAdapter.setItems(items.subList(0, posterNumber));
                } else if (size > 0 && size < posterNumber) {
                    horizontalPosterAdapter.setItems(items.subList(0, size));
                }
            }
        }
    }

    /**
     * The header is inflated against root for its layout params but is not attached, since the
     * AdapterHost hosts it. Its layout is kept in header_layout for updateView.
     */
    private View addHeader() {
        View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
        header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.VISIBLE);
        TextView nameView = (TextView) hView.findViewById(R.id.name);
        nameView.setText(mCurrentType.getName());
        TextView moreView = (TextView) hView.findViewById(R.id.more);
        moreView.setText(R.string.more_2);
        IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
        View line = hView.findViewById(R.id.line);
        line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));
        hView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClickListener(mCurrentType);
                }
            }
        });
        return hView;
    }

    /**
     * Builds the caption under a series poster; type 21 gets none. A current_idx of exactly eight
     * characters is read as a yyyyMMdd date and shown through CommonHelper.formatEvent_idx with a
     * 期 suffix. Otherwise a showEvent_idx of eight or more characters is shown the same way.
     * Failing that, total_series or update_to_latest is used, filled with showCurrent_idx.
     * getCurrent_idx must not return null.
     */
    public String getShowDes(ProgramListObject.ProgramListItem currentElement) {
        StringBuilder sb = new StringBuilder();
        if (currentElement.getType() == 21) {
            return "";
        }

        if (currentElement.getCurrent_idx().length() == 8)//点播的日期
		{
            sb.append(CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())).append("期");

        } else {
            // Chooses the text by comparing current_idx with series_total as strings: current_idx
            // "12" with series_total 12 takes total_series, and "5" with 12 takes
            // update_to_latest.
            if (currentElement.getCurrent_idx().equals("" + currentElement.getSeries_total())) {
                if (currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8) {
                    sb.append(CommonHelper.formatEvent_idx(currentElement.getShowEvent_idx())).append("期");
                } else {

                    String formatStr = mContext.getResources().getString(R.string.total_series);
                    sb.append(String.format(formatStr, currentElement.getShowCurrent_idx()));
                }
            } else {
                if (currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8) {
                    sb.append(CommonHelper.formatEvent_idx(currentElement.getShowEvent_idx())).append("期");
                } else {
                    String formatStr = mContext.getResources().getString(R.string.update_to_latest);
                    sb.append(String.format(formatStr, currentElement.getShowCurrent_idx()));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Feeds the grid. The 2 passed to BucketListAdapter lays items out two per row, and
     * getBucketElement binds one cell. Cells are recycled, so visibilities, margins and padding
     * are set again on each bind rather than only at inflation.
     */
    class HorizontalPosterAdapter extends BucketListAdapter<ProgramListObject.ProgramListItem> {
        int colorCount = 0;

        public HorizontalPosterAdapter(Activity ctx, List<ProgramListObject.ProgramListItem> objects) {
            super(ctx, 2);
            setItems(objects);

        }


        @Override
        protected View getBucketElement(View convertView, final int bucketSize,
                                        final ProgramListObject.ProgramListItem currentElement, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_item_recommend, parent, false);
                View vipView = convertView.findViewById(R.id.vip_text);
                // Saves the layout's original bottom margin in the tag once, at inflation. A
                // recycled cell can then restore it after a type-1 item changed it to 2dp.
                vipView.setTag(((FrameLayout.LayoutParams) vipView.getLayoutParams()).bottomMargin);
            }
            RatioImageView imageView = (RatioImageView) convertView.findViewById(R.id.img);
            final TextView source = (TextView) convertView.findViewById(R.id.program_source);
            IconFont.applyToTextView(source);

            TextView vip_text = (TextView) convertView.findViewById(R.id.vip_text);
            ImageView playbackCorner = (ImageView) convertView.findViewById(R.id.playback_corner);
            source.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // An unpurchased item shows the vip label and hides the playback corner. A purchased
            // item hides the label and shows the corner for lookback items or type 4.
            if (currentElement.getIs_purchased() == 0)//价格
            {
                if (currentElement.getType() == 1) {
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
                    p.bottomMargin = (int) Config.dp2px(2);
                    vip_text.setLayoutParams(p);
                } else if (vip_text.getTag() instanceof Integer) {
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vip_text.getLayoutParams();
                    p.bottomMargin = (Integer) vip_text.getTag();
                    vip_text.setLayoutParams(p);
                }
                vip_text.setVisibility(View.VISIBLE);
                playbackCorner.setVisibility(View.GONE);
            } else {
                vip_text.setVisibility(View.GONE);

                if (currentElement.isAddLookbackCorner() || currentElement.getType() == 4) {
                    playbackCorner.setVisibility(View.VISIBLE);
                } else {
                    playbackCorner.setVisibility(View.GONE);
                }
            }
            // Type 1 loads the realtime poster and skips loading when there is none, while other
            // types need a non-null poster_list. When no URL is loaded, the recycled cell keeps
            // its previous image.
            if (currentElement.getType() == 1)
            {
                if (currentElement.getPoster_list() != null && !TextUtils.isEmpty(currentElement.getPoster_list().getRealtimePostUrl())) {
                    ImageCacheLoader.getFetcher(imageView.getContext())
                            .loadImage(currentElement.getPoster_list().getRealtimePostUrl(), imageView);
                }

            } else {
                if (currentElement.getPoster_list().getPostUrl() != null) {
                    ImageCacheLoader.getFetcher(imageView.getContext())
                            .loadImage(currentElement.getPoster_list().getPostUrl(), imageView);
                }
            }


            TextView posttext = (TextView) convertView.findViewById(R.id.textview_poster1);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            final TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView icon = (TextView) convertView.findViewById(R.id.icon);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            // Icon and progress start hidden on each bind; only the showTimes branch below makes
            // the icon visible again.
            icon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            IconFont.applyToTextView(icon);
            icon.setTextColor(mContext.getResources().getColor(Config.currentThemeColorId));
            source.setVisibility(View.VISIBLE);
            SourceLabelHelper.getInstance().bind(source, currentElement.getSource());
            // An even bucketSize gets 10dp left and 5dp right padding and an odd one gets the
            // mirror, both with 4dp top and bottom.
            if (bucketSize % 2 == 0) {
                convertView.setPadding((int) Config.dp2px(10), (int) Config.dp2px(4),
                        (int) Config.dp2px(5), (int) Config.dp2px(4));
            } else {
                convertView.setPadding((int) Config.dp2px(5), (int) Config.dp2px(4),
                        (int) Config.dp2px(10), (int) Config.dp2px(4));
            }
            name.setText(currentElement.getName());
            // Type 4 always shows update_to_latest, type 2 shows getShowDes when it is non-empty,
            // and other types hide the caption.
            if (currentElement.getType() == 4) {
                String formatStr = mContext.getResources().getString(R.string.update_to_latest);
                posttext.setText(String.format(formatStr, currentElement.getShowCurrent_idx()));
                posttext.setVisibility(View.VISIBLE);
            } else if (currentElement.getType() == 2) {
                if (!TextUtils.isEmpty(getShowDes(currentElement))) {
                    posttext.setText(getShowDes(currentElement));
                    posttext.setVisibility(View.VISIBLE);
                } else {
                    posttext.setVisibility(View.GONE);
                }
            } else {
                posttext.setVisibility(View.GONE);
            }
            // Type 1 keeps the source label made visible above. Other types hide it unless they
            // are type 8, and show showTimes as a title only for types 2, 4, 98 and 99.
            if (currentElement.getType() == 1) {

            } else {
                if ((currentElement.getType() == 2 || currentElement.getType() == 4 || currentElement.getType() == 98
                        || currentElement.getType() == 99) && !TextUtils.isEmpty(currentElement.getShowTimes())) {
                    icon.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(currentElement.getShowTimes());
                } else {
                    icon.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }
                source.setVisibility(View.GONE);
                if (currentElement.getType() == 8) {
                    source.setVisibility(View.VISIBLE);
                }
            }

            // The item is stored in the tag and read back in onClick, so a recycled cell reports
            // the item it currently shows. The title view is passed along with it.
            convertView.setTag(currentElement);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickListener(mCurrentType, (ProgramListObject.ProgramListItem) v.getTag(), title);
                    }
                }
            });
            return convertView;
        }
    }


}
