/*
 * Shows program items in a shared AdapterHost: the first two as text rows, and up to four more as
 * a two-column poster grid. createView builds both adapters over the same list, registers the text
 * adapter first, and calls updateView, which hands each adapter its subList slice. setData stores
 * a new list and slices it again. If setData runs before createView it only stores the list,
 * because updateView returns while the adapters are null. Both adapters send clicks to the
 * optional listener with mCurrentType, and the poster adapter builds its captions through
 * getShowDes.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BucketListAdapter;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.database.DataViewInfo;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.api.SourceLabelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits one item list over two adapters in a shared AdapterHost: a one-column text list, then a
 * two-column poster grid. The Context must be an Activity for the casts in createView.
 */
public class NewsModule2 {
    private static String TAG = NewsModule2.class.getSimpleName();

    private List<ProgramListObject.ProgramListItem> items;
    private Context mContext;
    private TextNewsAdapter textNewsAdapter;
    private HorizontalPosterAdapter horizontalPosterAdapter;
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

    public NewsModule2(Context mContext, List<ProgramListObject.ProgramListItem> items) {
        this.mContext = mContext;
        this.items = items;
    }

    public void createView(AdapterHost mergeAdapter) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Both adapters start with the whole list, and updateView narrows each one right after.
        // With an empty list, both keep that empty list.
        textNewsAdapter = new TextNewsAdapter((Activity) mContext, items);
        mergeAdapter.addAdapter(textNewsAdapter);
        horizontalPosterAdapter = new HorizontalPosterAdapter((Activity) mContext, items);
        mergeAdapter.addAdapter(horizontalPosterAdapter);
        // Notifies the host once both child adapters are registered, before their slices are
        // assigned.
        mergeAdapter.notifyDataSetChanged();
        updateView();
    }

    public void setData(List<ProgramListObject.ProgramListItem> items) {
        // A null list makes updateView return, so both adapters keep their previous items.
        this.items = items;
        updateView();
    }

    // the first two items are shown as text, the following ones as posters
    private void updateView() {
        if(textNewsAdapter == null ||
                horizontalPosterAdapter == null ||
                items == null){
            return;
        }
        // Worked split: 2 items go to text only. With 3, text gets items 0–1 and the posters get
        // none. With 5, text gets 0–1 and posters 2–3. With 9, text gets 0–1 and posters 2–5.
        // Poster counts stay at 2 or 4, filling whole rows of the two-column grid. An empty list
        // changes neither adapter.
        int size = items.size();
        if (size > 0) {
            if (size <= 2) {
                textNewsAdapter.setItems(items);
                textNewsAdapter.notifyDataSetChanged();
                // Handing the poster adapter an empty list clears any posters left from an
                // earlier, longer list.
                horizontalPosterAdapter.setItems(new ArrayList<ProgramListObject.ProgramListItem>());
                horizontalPosterAdapter.notifyDataSetChanged();
            } else if (size == 3) {
                textNewsAdapter.setItems(items.subList(0, 2));
                textNewsAdapter.notifyDataSetChanged();
                horizontalPosterAdapter.setItems(new ArrayList<ProgramListObject.ProgramListItem>());
                horizontalPosterAdapter.notifyDataSetChanged();
            } else if (size == 4 || size == 5) {
                textNewsAdapter.setItems(items.subList(0, 2));
                textNewsAdapter.notifyDataSetChanged();
                // With five items the fifth is dropped, so the poster adapter holds exactly two
                // items.
                horizontalPosterAdapter.setItems(items.subList(2, 4));
                horizontalPosterAdapter.notifyDataSetChanged();
            } else if (size >= 6) {
                textNewsAdapter.setItems(items.subList(0, 2));
                textNewsAdapter.notifyDataSetChanged();
                // Items beyond index 5 are never shown.
                horizontalPosterAdapter.setItems(items.subList(2, 6));
                horizontalPosterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike NewsModule's version, this ignores mCurrentType. An 8-character current_idx is
     * formatted and given the suffix. Otherwise current_idx is compared as text with series_total:
     * "12" against 30 is a mismatch and "30" against 30 is a match. In both cases a show_event_idx
     * of 8 or more characters takes precedence and is formatted. Without one, a mismatch gives
     * update_to_latest and a match gives total_series, filled with the shown current index.
     * getCurrent_idx must be non-null, or the length call throws NullPointerException.
     */
    public String getShowDes(ProgramListObject.ProgramListItem currentElement){
        if (currentElement.getType() == 21) {
            return "";
        }
        if (currentElement.getCurrent_idx().length() == 8) {
            return CommonHelper.formatEvent_idx(currentElement.getCurrent_idx())+"期";
        }
        if (!currentElement.getCurrent_idx().equals(currentElement.getSeries_total()+"")){
            if(currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8){
                return CommonHelper.formatEvent_idx(currentElement.getShowEvent_idx())+"期";
            }
            return String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx());
        }else{
            if(currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8){
                return CommonHelper.formatEvent_idx(currentElement.getShowEvent_idx())+"期";
            }
            return String.format(mContext.getResources().getString(R.string.total_series), currentElement.getShowCurrent_idx());
        }
    }

    /**
     * Lays items out two per row and uses itself as the click listener for every cell, reading the
     * item back from the view tag.
     */
    class HorizontalPosterAdapter extends BucketListAdapter<ProgramListObject.ProgramListItem> implements View.OnClickListener {

        int colorCount = 0;


        public HorizontalPosterAdapter(Activity ctx, List<ProgramListObject.ProgramListItem> items) {
            super(ctx, 2);
            this.setItems(items);
        }

        @Override
        protected View getBucketElement(View convertView, int bucketSize, ProgramListObject.ProgramListItem currentElement, ViewGroup parent) {
            View view = convertView;
            // There is no holder here, so every bind looks up all child views again.
            if (null == view) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recommend, parent, false);

            }
            RatioImageView imageView = (RatioImageView) view.findViewById(R.id.img);
            TextView source = (TextView) view.findViewById(R.id.program_source);
            IconFont.applyToTextView(source);
            TextView vipview = (TextView) view.findViewById(R.id.vip_text);

            if (currentElement.getIs_purchased() == 0) {
                // Type 1 items also get a 2dp bottom margin on the purchase marker.
                if (currentElement.getType() == 1) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vipview.getLayoutParams();
                    layoutParams.bottomMargin = (int) Config.dp2px(2);
                    vipview.setLayoutParams(layoutParams);
                }
                vipview.setVisibility(View.VISIBLE);
            } else {
                vipview.setVisibility(View.GONE);
            }

            // Type 1 loads the realtime poster URL only when poster_list is non-null and the URL
            // is non-empty. Other types need a non-null poster_list and load the regular poster
            // URL.
            if (currentElement.getType() == 1) {
                if(currentElement.getPoster_list() != null && !TextUtils.isEmpty(currentElement.getPoster_list().getRealtimePostUrl())) {
                    ImageCacheLoader.getFetcher(imageView.getContext())
                            .loadImage(currentElement.getPoster_list().getRealtimePostUrl(), imageView);
                }
            } else {
                if (currentElement.getPoster_list().getPostUrl() != null) {
                    ImageCacheLoader.getFetcher(imageView.getContext())
                            .loadImage(currentElement.getPoster_list().getPostUrl(), imageView);
                }
            }

            TextView posttext = (TextView) view.findViewById(R.id.textview_poster1);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView vip_text = (TextView) view.findViewById(R.id.title);
            TextView flag = (TextView) view.findViewById(R.id.icon);
            ProgressBar bar = (ProgressBar) view.findViewById(R.id.progress);
            // The flag and the progress bar are hidden on every bind.
            flag.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            IconFont.applyToTextView(flag);
            //标签
            source.setVisibility(View.VISIBLE);
            // The source label is made visible each time and filled by SourceLabelHelper from the
            // item's source.
            SourceLabelHelper.getInstance().bind(source, currentElement.getSource());

            // The parity of bucketSize chooses mirrored padding: even gives 10dp left and 5dp
            // right, odd gives 5dp left and 10dp right.
            if (bucketSize % 2 == 0) {
                view.setPadding((int) Config.dp2px(10), (int) Config.dp2px(4), (int) Config.dp2px(5), (int) Config.dp2px(4));
            } else {
                view.setPadding((int) Config.dp2px(5), (int) Config.dp2px(4), (int) Config.dp2px(10), (int) Config.dp2px(4));
            }

            name.setText(currentElement.getName());
            // Clears the caption first, so a recycled cell does not keep the previous item's text.
            // Type 4 then always gets update_to_latest with the shown index. Type 2 uses
            // getShowDes, and the caption is hidden when that returns an empty string.
            posttext.setText("");
            if (currentElement.getType() == 4) {
                posttext.setText(String.format(mContext.getResources().getString(R.string.update_to_latest), currentElement.getShowCurrent_idx()));
                posttext.setVisibility(View.VISIBLE);
            }
            if (currentElement.getType() == 2) {
                if (!TextUtils.isEmpty(getShowDes(currentElement))) {
                    posttext.setText(getShowDes(currentElement));
                    posttext.setVisibility(View.VISIBLE);
                } else {
                    posttext.setVisibility(View.GONE);
                }

            }
            // The flag and the title view are hidden for every type except 1.
            if (currentElement.getType() != 1) {
                flag.setVisibility(View.GONE);
                vip_text.setVisibility(View.GONE);
            }

            // The tag holds the item itself rather than a holder, so the shared onClick can
            // recover which item was tapped.
            view.setTag(currentElement);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Relies on the tag set in getBucketElement being the ProgramListItem.
                listener.onItemClickListener(mCurrentType, (ProgramListObject.ProgramListItem) v.getTag(), null);
            }
        }
    }

    /**
     * One-column text rows that keep their child views in a MyView holder. The icon font is
     * applied once, at inflation, instead of on every bind.
     */
    class TextNewsAdapter extends BucketListAdapter<ProgramListObject.ProgramListItem> {

        public TextNewsAdapter(Activity mContext, List<ProgramListObject.ProgramListItem> elements) {
            super(mContext, 1);
            this.setItems(elements);
        }

        class MyView {
            TextView icon;
            TextView name;
        }

        @Override
        protected View getBucketElement(final View convertView, int bucketSize, final ProgramListObject.ProgramListItem currentElement,
                                        ViewGroup parent) {
            View view = convertView;
            MyView holder;
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_news4, parent, false);
                holder = new MyView();
                holder.icon = (TextView) view.findViewById(R.id.icon);
                IconFont.applyToTextView(holder.icon);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (MyView) view.getTag();
            }

            holder.name.setText(currentElement.getName());

            // already viewed news are shown in a different color
            DataViewInfo viewInfo = dbHelper.getInstance(mContext).queryData(dbHelper.DataType.DataNews, Config.user_id + "", currentElement.getId());
            if (viewInfo == null) {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_1));
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_8));
            }

            // Each bind builds a fresh listener that captures the current item, so recycled rows
            // report the item they now show.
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
