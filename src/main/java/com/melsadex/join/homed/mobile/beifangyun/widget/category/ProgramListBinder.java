/*
 * Binds a list of program items to cards inside an AdapterHost through a ProgramListAdapter.
 * bindAdapter creates the adapter from the constructor's list and adds it to the host, and
 * updatePrograms later swaps in a new list and redraws. Each card shows a poster or poster text, a
 * name, purchase and play corner flags, a status line from buildStatusText and a show-times line.
 * typeChildren chooses both the status rules and how many lines the name may use. Taps go through
 * ProgramItemClickListener2, which reads clickListener and typeChildren from this binder.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.CommonHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.api.SourceLabelHelper;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class ProgramListBinder {
    private Context context;
    private List<ProgramListObject.ProgramListItem> programs;
    /**
     * Must be non-null by the time cards are bound, since getItemView reads its label position and
     * its parent's label position.
     */
    TypeListObject.TypeChildren typeChildren;
    private ProgramListAdapter adapter;
    CategoryCallback clickListener;


    public ProgramListBinder(Context context, List<ProgramListObject.ProgramListItem> programs,
                             TypeListObject.TypeChildren typeChilds) {
        this.context = context;
        this.programs = programs;
        typeChildren = typeChilds;
    }

    /**
     * 根据更新集数 返回状态文案
     */
    public String buildStatusText(ProgramListObject.ProgramListItem programListItem) {

        // Type 21 items never get a status line.
        if (programListItem.getType() == 21) {
            return "";
        }

        if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdTwo)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdThree)) {
            // A null current_idx counts as not finished. It is finished when current_idx equals the total
            // as text, e.g. "40" and 40, which uses the first format string. Otherwise the second
            // format string is used.
            String series_total = programListItem.getCurrent_idx();
            if (("" + programListItem.getSeries_total()).equals(series_total)) {
                return String.format(context.getResources().getString(R.string.episodes_all), programListItem.getShowCurrent_idx());
            }

            return String.format(context.getResources().getString(R.string.episodes_updated), programListItem.getShowCurrent_idx());
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFive) || CommonHelper.equalContentType(typeChildren, AppSettings.themeIdFour)) {
            // A shown index under 8 characters, e.g. "12", becomes the 更新至第 prefix plus the index.
            // Longer values are formatted from the raw current_idx with a 期 suffix.
            if (programListItem.getShowCurrent_idx().length() < 8) {
                return "更新至第" + programListItem.getShowCurrent_idx();
            } else {
                return CommonHelper.formatEvent_idx(programListItem.getCurrent_idx()) + "期";
            }
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdSeven)) {
            return "";
        } else if (CommonHelper.equalContentType(typeChildren, AppSettings.themeIdEleven)) {
            // Type 4 always gets the prefix. Type 2 needs more than one episode and a non-empty
            // current_idx, and a current_idx of exactly 8 characters is formatted like the branch
            // above instead.
            if (programListItem.getType() == 4) {
                return "更新至第" + programListItem.getShowCurrent_idx();
            } else if (programListItem.getType() == 2 &&
                    programListItem.getSeries_total() > 1 && !TextUtils.isEmpty(programListItem.getCurrent_idx())) {

                if (programListItem.getCurrent_idx().length() == 8) {
                    return CommonHelper.formatEvent_idx(programListItem.getCurrent_idx()) + "期";
                }

                return "更新至第" + programListItem.getShowCurrent_idx();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * The context must be an Activity, since the adapter takes one. A null list becomes empty so
     * the adapter starts with no items. Each call adds a new adapter to the host.
     */
    public void bindAdapter(AdapterHost widgetGrid) {
        if (programs == null) {
            programs = new ArrayList<>();
        }
        adapter = new ProgramListAdapter((Activity) context, programs);
        widgetGrid.addAdapter(adapter);
    }


    public void setTypeChildren(TypeListObject.TypeChildren typeChildren) {
        this.typeChildren = typeChildren;
    }

    public void setClickListener(CategoryCallback typeListener) {
        clickListener = typeListener;
    }

    /**
     * Does nothing until bindAdapter has created the adapter, so a list passed in before that is
     * dropped.
     */
    public void updatePrograms(List<ProgramListObject.ProgramListItem> subList) {
        if (adapter != null) {
            programs = subList;
            adapter.setData(subList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one card per item for the host; the superclass is given the activity and the value 2.
     */
    class ProgramListAdapter extends BaseColumnAdapter<ProgramListObject.ProgramListItem> {
        // 供点击监听访问外部实例
        final ProgramListBinder binder = ProgramListBinder.this;
        /**
         * Passed to PosterBinder.bindPoster and incremented on every type 1 bind. It is never
         * reset, so it keeps counting across rebinds and list updates.
         */
        int posterIndex = 0;

        public ProgramListAdapter(Activity activity, List<ProgramListObject.ProgramListItem> programs) {
            super(activity, 2);

            setData(programs);
        }

        @Override
        protected View getItemView(View view, int position, ProgramListObject.ProgramListItem item, ViewGroup viewGroup) {
            View rev = view;
            // A recycled view is reused, so the code below sets each child's visibility both ways.
            if (view == null) {
                rev = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_program_card, viewGroup, false);
            }

            ImageView posterView = (RatioImageView) rev.findViewById(R.id.item_image);
            TextView longTextView = (TextView) rev.findViewById(R.id.item_text_left);
            IconFont.applyToTextView(longTextView);
            TextView source = (TextView) rev.findViewById(R.id.item_source);
            source.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            TextView purchaseFlag = (TextView) rev.findViewById(R.id.purchase_tag);
            ImageView imageIcon = (ImageView) rev.findViewById(R.id.corner_image);
            ImageView deviceId = (ImageView) rev.findViewById(R.id.corner_play);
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
            TextView statusTxt = (TextView) rev.findViewById(R.id.item_text_right);
            TextView columnTextView = (TextView) rev.findViewById(R.id.main_title);
            TextView titleTextView = (TextView) rev.findViewById(R.id.title);
            TextView day_programDuration = (TextView) rev.findViewById(R.id.icon);
            IconFont.applyToTextView(day_programDuration);
            day_programDuration.setTextColor(context.getResources().getColor(AppSettings.themeColor));
            ProgressBar progressBar = (ProgressBar) rev.findViewById(R.id.item_progress);
            progressBar.setVisibility(View.GONE);
            source.setVisibility(View.GONE);
            SourceLabelHelper.getInstance().bind(source, item.getSource());
            // Even positions get 10dp on the left and 5dp on the right, and odd positions get the
            // mirror image. Vertical padding is 4dp either way.
            if (position % 2 == 0) {
                rev.setPadding((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4));
            } else {
                rev.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
            }

            columnTextView.setText(item.getName());

            // 标签位置匹配时名称最多显示两行
            if (typeChildren.getLabelPosition() == MobileApplication.multiLineLabelPosition || (typeChildren.getParrentTypeChildren() != null &&
                    typeChildren.getParrentTypeChildren().getLabelPosition() == MobileApplication.multiLineLabelPosition)) {
                columnTextView.setSingleLine(false);
                columnTextView.setMaxLines(2);
            } else {
                columnTextView.setSingleLine(true);
            }

            // Hidden first. Type 4 then shows the updated format string, and type 2 shows
            // buildStatusText's text only when it is non-empty.
            statusTxt.setVisibility(View.GONE);
            if (item.getType() == 4) {
                statusTxt.setText(String.format(context.getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx()));
                statusTxt.setVisibility(View.VISIBLE);
            }

            if (item.getType() == 2) {
                String str = buildStatusText(item);
                int gone = !TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE;
                if (!TextUtils.isEmpty(str)) {
                    statusTxt.setText(buildStatusText(item));
                }

                statusTxt.setVisibility(gone);
            }

            // Type 1 items hand their poster and text views to PosterBinder and hide the source
            // and show-times views. Other types show the image, hide the long text and load the
            // poster URL.
            if (item.getType() == 1) {
                PosterBinder.bindPoster(item.getPoster_list(), longTextView, posterView, posterIndex++, getCount());
                source.setVisibility(View.GONE);
                columnTextView.setText(item.getName());
                day_programDuration.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            } else {
                posterView.setVisibility(View.VISIBLE);
                longTextView.setVisibility(View.GONE);

                // Show times need one of types 2, 4, 98 or 99 and non-empty text; otherwise
                // INVISIBLE keeps the row's space.
                if ((item.getType() == 2 || item.getType() == 4 ||
                        item.getType() == 98 || item.getType() == 99) && !TextUtils.isEmpty(item.getShowTimes())) {
                    day_programDuration.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(item.getShowTimes());
                } else {
                    day_programDuration.setVisibility(View.INVISIBLE);
                    titleTextView.setVisibility(View.INVISIBLE);
                }

                // With a null URL no load is started and the previous image is cleared.
                if (item.getPoster_list().getPostUrl() != null) {
                    ImageCacheLoader.getFetcher(posterView.getContext()).loadImage(item.getPoster_list().getPostUrl(), posterView);
                } else {
                    posterView.setImageDrawable(null);
                }
            }

            imageIcon.setVisibility(item.getType() == 21 ? View.VISIBLE : View.GONE);
            // The tag is how ProgramItemClickListener2 recovers the item on tap.
            rev.setTag(item);
            rev.setOnClickListener(new ProgramItemClickListener2(this, titleTextView));
            return rev;

        }
    }
}
