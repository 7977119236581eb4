/*
 * Builds a grid section of program posters from a list of program items. createView inflates the
 * section layout and attaches a ProgramGridAdapter, and setPrograms later swaps in a new list.
 * Each cell shows a poster, a name, purchase and play corner flags, a status line from
 * buildStatusText and a show-times line. The shared typeChildren decides which status rules apply.
 * Taps go through ProgramGridClickListener, which reads typeChildren and clickListener from this
 * instance through the adapter's owner field, so both should be set before cells are tapped.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.CommonHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目网格布局
 */
public class ProgramGridView {
    private Context context;
    private ViewGroup parent;
    private GridView gridView;
    private List<ProgramListObject.ProgramListItem> programs;
    /**
     * Package-private so the click listener can pass it along. It is read on every cell bind and
     * every tap, so it only affects bindings made after it is set.
     */
    TypeListObject.TypeChildren typeChildren;
    /**
     * Receives cell taps; while it is null, taps are ignored.
     */
    CategoryCallback clickListener;
    private ProgramGridAdapter adapter;
    private static String TAG = "u";

    public ProgramGridView(Context context, ViewGroup parentGroup, List<ProgramListObject.ProgramListItem> programs) {
        this.context = context;
        this.programs = programs;
        this.parent = parentGroup;
    }

    public View createView() {
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.section_grid, parent, false);
        gridView = (GridView) view.findViewById(R.id.section_grid);
        // A null list is replaced by an empty one so the adapter's getCount can call size on it.
        if (programs == null) {
            programs = new ArrayList<>();
        }
        adapter = new ProgramGridAdapter(programs);
        gridView.setAdapter(adapter);
        return view;
    }

    /**
     * 根据更新集数 返回状态文案
     */
    public String buildStatusText(ProgramListObject.ProgramListItem programListItem) {

        // Type 21 items never get a status line, whatever the content type.
        if (programListItem.getType() == 21) {
            return "";
        }

        // The remaining branches are chosen by comparing typeChildren's content type with the
        // theme ids in AppSettings; an unmatched type yields the empty string.
        if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdTwo)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdThree)) {
            String series_total = programListItem.getCurrent_idx();
            // The series counts as finished when current_idx equals the series total as text, e.g.
            // "40" and 40, and then the first format string is used; otherwise the second one is.
            if (series_total.equals("" + programListItem.getSeries_total())) {
                return String.format(context.getResources().getString(R.string.episodes_all), programListItem.getShowCurrent_idx());
            }

            return String.format(context.getResources().getString(R.string.episodes_updated), programListItem.getShowCurrent_idx());
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFive) || CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFour)) {
            // A shown index under 8 characters, e.g. "12", gets the 更新至第 prefix. Longer values are
            // formatted from the raw current_idx by CommonHelper.formatEvent_idx with a 期 suffix.
            if (programListItem.getShowCurrent_idx().length() < 8) {
                return "更新至第" + programListItem.getShowCurrent_idx();
            } else {
                return CommonHelper.formatEvent_idx(programListItem.getCurrent_idx()) + "期";
            }
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdSeven)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdEleven)) {
            // Type 4 always gets the prefix here. Type 2 gets it only with more than one episode
            // in total and a non-empty current_idx.
            if (programListItem.getType() == 4) {
                return "更新至第" + programListItem.getShowCurrent_idx();
            } else if (programListItem.getType() == 2 &&
                    programListItem.getSeries_total() > 1 && !TextUtils.isEmpty(programListItem.getCurrent_idx())) {

                return "更新至第" + programListItem.getShowCurrent_idx();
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

    public void setClickListener(CategoryCallback typeListener) {
        clickListener = typeListener;
    }

    /**
     * Requires createView to have run, since gridView is only assigned there. An existing adapter
     * is kept and given the new list, which also notifies the grid of the change.
     */
    public void setPrograms(List<ProgramListObject.ProgramListItem> items) {
        System.out.println(TAG + typeChildren.getName() + "  items.size:  " + items.size());
        if (adapter != null) {
            System.out.println(TAG + " madapter not null");
            adapter.setItems(items);
        } else {
            System.out.println(TAG + " madapter is null");
            adapter = new ProgramGridAdapter(items);
        }
        // Setting the adapter again also covers the branch where a new adapter was just made.
        gridView.setAdapter(adapter);
    }

    /**
     * Binds one item per grid cell by position; item ids are the positions themselves.
     */
    class ProgramGridAdapter extends BaseAdapter {
        // 供点击监听访问外部实例
        final ProgramGridView owner = ProgramGridView.this;

        List<ProgramListObject.ProgramListItem> items = new ArrayList<>();

        public ProgramGridAdapter(List<ProgramListObject.ProgramListItem> items) {
            this.items = items;
        }

        /**
         * Replaces the list reference rather than its contents, then tells the grid to redraw.
         */
        public void setItems(List<ProgramListObject.ProgramListItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ProgramListObject.ProgramListItem item = items.get(position);
            // Recycled cell views are reused, so each branch below sets visibility both ways to
            // clear the state left by the item the cell showed before.
            if (view == null) {
                view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_program_grid, viewGroup, false);
            }
            RatioImageView posterView = (RatioImageView) view.findViewById(R.id.item_image);
            TextView source = (TextView) view.findViewById(R.id.item_source);
            TextView purchaseFlag = (TextView) view.findViewById(R.id.purchase_tag);
            ImageView imageIcon = (ImageView) view.findViewById(R.id.corner_image);
            ImageView deviceId = (ImageView) view.findViewById(R.id.corner_play);
            // Unpurchased items show the purchase tag and hide the play corner. Purchased ones
            // show the play corner only for lookback items or type 4.
            if (item.getIs_purchased() == 0) { // 未购买
                PosterBinder.setPurchaseLabelMargin(purchaseFlag, item.getType());
                purchaseFlag.setVisibility(View.VISIBLE);
                deviceId.setVisibility(View.GONE);
            } else { // 已购买
                purchaseFlag.setVisibility(View.GONE);
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    deviceId.setVisibility(View.VISIBLE);
                } else {
                    deviceId.setVisibility(View.GONE);
                }
            }
            // Posters here use the small image size URL. A null URL clears a reused view's old
            // image.
            if (item.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize) != null) {
                ImageCacheLoader.getFetcher(context).loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize), posterView);
            } else {
                posterView.setImageDrawable(null);
            }
            TextView statusTxt = (TextView) view.findViewById(R.id.item_text_left);
            TextView columnTextView = (TextView) view.findViewById(R.id.main_title);
            TextView titleTextView = (TextView) view.findViewById(R.id.title);
            TextView day_programDuration = (TextView) view.findViewById(R.id.icon);
            IconFont.applyToTextView(day_programDuration);
            day_programDuration.setTextColor(context.getResources().getColor(AppSettings.themeColor));
            // The source label starts out hidden, and SourceLabelHelper then binds it from the
            // item's source.
            source.setVisibility(View.GONE);
            SourceLabelHelper.getInstance().bind(source, item.getSource());
            columnTextView.setText(item.getName());

            // Cleared first so a reused cell never keeps the previous item's status text.
            statusTxt.setText("");
            if (item.getType() == 4) {
                statusTxt.setText(String.format(context.getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx()));
                statusTxt.setVisibility(View.VISIBLE);
            }
            // For type 2 the status shows only when buildStatusText returns non-empty text;
            // otherwise the line is hidden.
            if (item.getType() == 2) {
                String str = buildStatusText(item);
                if (!TextUtils.isEmpty(str)) {
                    statusTxt.setText(buildStatusText(item));
                    statusTxt.setVisibility(View.VISIBLE);
                }else{
                    statusTxt.setVisibility(View.GONE);
                }
            }

            // These content-type checks run last and override the type-based result. themeIdTwo
            // always hides the status, and themeIdThree always shows buildStatusText's text, even
            // for items of other types.
            if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdTwo)) {
                statusTxt.setText("");
                statusTxt.setVisibility(View.GONE);
            } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdThree)) {
                statusTxt.setText(buildStatusText(item));
                statusTxt.setVisibility(View.VISIBLE);
            }

            if (item.getType() == 21) {
                imageIcon.setVisibility(View.VISIBLE);
            } else {
                imageIcon.setVisibility(View.GONE);
            }

            // Show times appear only for types 2, 4, 98 and 99 with non-empty text. Otherwise the
            // views are made INVISIBLE rather than GONE, so the cell keeps its space.
            if (!TextUtils.isEmpty(item.getShowTimes()) && (item.getType() == 2 || item.getType() == 4 ||
                    item.getType() == 98 || item.getType() == 99)) {
                day_programDuration.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(item.getShowTimes());
            }else {
                day_programDuration.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.INVISIBLE);
            }

            // The tag carries the item to ProgramGridClickListener, which reads it back on tap.
            view.setTag(item);
            view.setOnClickListener(new ProgramGridClickListener(this, titleTextView));
            return view;
        }
    }
}
