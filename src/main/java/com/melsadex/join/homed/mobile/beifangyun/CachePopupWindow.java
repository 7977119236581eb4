/*
 * Builds a full-screen popup where the user picks episodes of a series to cache and a quality to
 * cache them at. The constructor inflates the layout and calls initViews, which wires the quality
 * options, buttons and counters and then calls refreshList; refreshList resets the checkedVideos
 * map and picks a grid or list adapter by listType. Both adapters read checkedVideos and the
 * download state from ContentDownloader to draw each row's icon, and give each row a listener
 * holding the row's item and checked flag. checkedCount and updateCacheButton keep the confirm
 * button's label and enabled state in step with the selection.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachePopupWindow extends PopupWindow {
    Activity activity;
    private View contentView;

    /**
     * Quality keys the content offers; null or a single entry hides the switch view, and only
     * those of shd, hd, sd and ld that appear here get their option shown.
     */
    List<String> availableQualities;
    /**
     * qualityKeys and qualityLabels are parallel lists: a key's index in the first picks its label
     * in the second, so both must keep the same order and length.
     */
    public static final List<String> qualityKeys = Arrays.asList("normal", "shd", "hd", "sd", "ld", "org");
    public static final List<String> qualityLabels = Arrays.asList("原画", "超清", "高清", "标清", "流畅", "原画");

    String currentQuality;
    /**
     * Chooses the adapter in refreshList: 3 shows the grid, any other value shows the list.
     */
    int listType;

    View footerView;
    TextView downloadCountView;
    ListView listView;
    TextView confirmCacheButton;
    TextView cancelButton;

    VideoListAdapter videoAdapter;
    SeriesGridAdapter seriesAdapter;
    SeriesInfoListObject seriesInfo;

    int columns = 2;

    TextView switchView;
    /**
     * The click listeners are created once per popup and are given this instance so they can reach
     * its fields and views.
     */
    View.OnClickListener switchListener = new ToggleVisibilityListener(this);
    TextView currentQualityView;

    View.OnClickListener actionListener = new MyHomeClickListener(this);

    View.OnClickListener qualityOptionListener = new TagTabClickListener(this);

    /**
     * qualities may be null; currentQuality must appear in qualityKeys, and seriesInfo must be
     * non-null with a non-null video list, or initViews fails.
     */
    public CachePopupWindow(Activity activity, List<String> qualities, String currentQuality, int listType, int columns, SeriesInfoListObject seriesInfo) {
        super();

        this.activity = activity;
        this.availableQualities = qualities;
        this.currentQuality = currentQuality;
        this.listType = listType;
        this.columns = columns;
        this.seriesInfo = seriesInfo;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_cache, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // PopupWindow needs a background for outside touches to dismiss it on older platform
        // versions; the empty BitmapDrawable supplies one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);

        // Views are looked up only after setContentView, because initViews searches contentView.
        initViews();
    }

    /**
     * Maps each video id to whether it is selected; refreshList fills it with false for every
     * video, and the adapters rely on that because unboxing a missing entry would throw.
     */
    Map<String, Boolean> checkedVideos = new HashMap();
    /**
     * Selection count read by updateCacheButton; refreshList resets it to 0.
     */
    int checkedCount = 0;

    /**
     * Clears the selection before building a new adapter, so no row is drawn with a stale check.
     */
    private void refreshList() {

        for(SeriesInfoListObject.SeriesInfoListItem item : seriesInfo.getVideo_list()) {
            checkedVideos.put(item.getVideo_id(), false);
        }
        checkedCount = 0;
        // Runs with a count of 0, so the confirm button starts disabled before any row is shown.
        updateCacheButton();

        if (listType == 3) {
            listView.setAdapter(seriesAdapter = new SeriesGridAdapter(activity, seriesInfo.getVideo_list()));
        }
        else {
            listView.setAdapter(videoAdapter = new VideoListAdapter(activity, seriesInfo.getVideo_list()));
        }
    }

    /**
     * Order matters: downloadCountView and confirmCacheButton are looked up before
     * updateDownloadCount and refreshList use them.
     */
    private void initViews() {
        IconFont.applyToTextView((TextView)contentView.findViewById(R.id.form_arrow));

        switchView = (TextView)contentView.findViewById(R.id.button_switch);
        currentQualityView = (TextView)contentView.findViewById(R.id.button_quality);
        IconFont.applyToTextView(switchView);
        IconFont.applyToTextView((TextView)contentView.findViewById(R.id.form_arrow2));

        downloadCountView = (TextView)contentView.findViewById(R.id.downloadCount);
        updateDownloadCount();

        listView = (ListView)contentView.findViewById(R.id.listView);
        footerView = contentView.findViewById(R.id.footer);

        TextView shdView = (TextView)contentView.findViewById(R.id.option_shd);
        TextView hdView = (TextView)contentView.findViewById(R.id.option_hd);
        TextView sdView = (TextView)contentView.findViewById(R.id.option_sd);
        TextView ldView = (TextView)contentView.findViewById(R.id.option_ld);

        shdView.setOnClickListener(qualityOptionListener);
        hdView.setOnClickListener(qualityOptionListener);
        sdView.setOnClickListener(qualityOptionListener);
        ldView.setOnClickListener(qualityOptionListener);

        // Options keep the layout's own visibility unless listed here; this only turns on the ones
        // the content offers.
        if (availableQualities != null) {
            if (availableQualities.contains("shd")) {
                shdView.setVisibility(View.VISIBLE);
            }
            if (availableQualities.contains("hd")) {
                hdView.setVisibility(View.VISIBLE);
            }
            if (availableQualities.contains("sd")) {
                sdView.setVisibility(View.VISIBLE);
            }
            if (availableQualities.contains("ld")) {
                ldView.setVisibility(View.VISIBLE);
            }
        }

        confirmCacheButton = (TextView)contentView.findViewById(R.id.button_Confirm);
        cancelButton = (TextView)contentView.findViewById(R.id.button_Cancel);
        cancelButton.setOnClickListener(new SelectAllClickListener(this));
        confirmCacheButton.setOnClickListener(new CacheSelectClickListener(this));

        // With zero or one quality there is nothing to switch to, so the switch control is
        // removed.
        if ((availableQualities != null) && (availableQualities.size() > 1)) {
            switchView.setOnClickListener(switchListener);
        }
        else {
            switchView.setVisibility(View.GONE);
        }
        // For example, "hd" is at index 2 in qualityKeys, so the third label is shown; a key not
        // in the list gives index -1 and get throws.
        currentQualityView.setText(qualityLabels.get(qualityKeys.indexOf(currentQuality)));

        TextView controlText = (TextView)contentView.findViewById(R.id.form_arrow2);
        controlText.setOnClickListener(actionListener);

        TextView downloadManager = (TextView)contentView.findViewById(R.id.control_text);
        downloadManager.setOnClickListener(actionListener);

        downloadCountView.setOnClickListener(actionListener);

        TextView closeArrow = (TextView)contentView.findViewById(R.id.form_arrow);
        closeArrow.setOnClickListener(new CacheDialogDismissListener(this));

        refreshList();
    }

    /**
     * The button's tag holds "true" or "false" as a cached enabled flag, so colours and the
     * enabled state are rewritten only when the state flips; the layout must give the button a
     * non-null tag or toString throws. The label is set every time; for example, a count of 3
     * appends "(3)".
     */
    final void updateCacheButton() {
        if (checkedCount == 0) {
            confirmCacheButton.setText("确认缓存");
            if (confirmCacheButton.getTag().toString().equals("false")) {
                return;
            }
            confirmCacheButton.setTag("false");
            confirmCacheButton.setTextColor(activity.getResources().getColor(R.color.text_disabled_gray));
            confirmCacheButton.setBackgroundColor(activity.getResources().getColor(R.color.white_bg));
            confirmCacheButton.setEnabled(false);
        }
        else {
            confirmCacheButton.setText("确认缓存(" + checkedCount + ")");
            if (confirmCacheButton.getTag().toString().equals("false")) {
                confirmCacheButton.setTag("true");
                confirmCacheButton.setTextColor(activity.getResources().getColor(R.color.white_bg));
                confirmCacheButton.setBackgroundColor(activity.getResources().getColor(AppSettings.themeColor));
                confirmCacheButton.setEnabled(true);
            }
        }
    }

    // Counts the downloads that have not finished yet (status 2 means finished).
    private void updateDownloadCount() {
        int undoneCount = 0;
        for (DownloadItem item : ContentDownloader.getInstance().getAllItems()) {
            // Null entries from the downloader are skipped and are not counted.
            if (item == null) {
                continue;
            }
            if(item.status != DownloadItem.STATUS_DONE) {
                undoneCount++;
            }
        }
        downloadCountView.setText("" + undoneCount);
    }


    /**
     * Grid adapter used when listType is 3; each cell shows the episode's series index and a state
     * icon.
     */
    class SeriesGridAdapter extends BaseColumnAdapter<SeriesInfoListObject.SeriesInfoListItem> {
        final CachePopupWindow popup = CachePopupWindow.this;

        public SeriesGridAdapter(Activity activity, List<SeriesInfoListObject.SeriesInfoListItem> data) {
            super(activity, 5);
            setData(data);
        }

        @Override
        protected View getItemView(View convertView, int position, SeriesInfoListObject.SeriesInfoListItem item, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_cached, parent, false);
            }
            // Recycled views may have been made clickable for an earlier item, so each bind starts
            // non-clickable, and only an item with no download entry turns it back on.
            view.setClickable(false);

            TextView idxView = (TextView)view.findViewById(R.id.index_text);
            TextView iconView = (TextView)view.findViewById(R.id.icon);
            IconFont.applyToTextView(iconView);

            idxView.setText(item.getSeries_idx());

            boolean isChecked;

            // Video ids must parse as long values, or Long.parseLong throws NumberFormatException;
            // a null result means the downloader holds no entry for this episode.
            DownloadItem downloadItem = ContentDownloader.getInstance().getItem(Long.parseLong(item.getVideo_id()));
            if (downloadItem == null) {
                view.setClickable(true);
                iconView.setVisibility(View.GONE);
            }
            else {
                if (downloadItem.status == DownloadItem.STATUS_DONE) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(activity.getResources().getString(R.string.icon_download_done));
                    iconView.setTextColor(activity.getResources().getColor(R.color.text_disabled));
                }
                else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(activity.getResources().getString(R.string.icon_downloading));
                    iconView.setTextColor(activity.getResources().getColor(R.color.main_bg_1));
                }
            }

            // A checked row overrides the download icon with the done glyph in gray, so the
            // selection takes precedence over the download state.
            isChecked = checkedVideos.get(item.getVideo_id());
            if (isChecked) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(activity.getResources().getString(R.string.icon_download_done));
                iconView.setTextColor(activity.getResources().getColor(R.color.icon_gray));
            }

            // Each bind creates a new listener that captures this row's download entry, item and
            // checked flag as they were when the row was drawn.
            view.setOnClickListener(new SeriesSelectListener(this, downloadItem, isChecked, item));

            return view;
        }
    }

    /**
     * List adapter for every listType other than 3; each row shows the video name, an index text
     * and the same state icon as the grid.
     */
    class VideoListAdapter extends ListItemAdapter<SeriesInfoListObject.SeriesInfoListItem> {
        final CachePopupWindow popupWindow = CachePopupWindow.this;

        public VideoListAdapter(Context context, List<SeriesInfoListObject.SeriesInfoListItem> data) {
            super(context, 0, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cache_episode, parent, false);
            }
            view.setClickable(false);


            SeriesInfoListObject.SeriesInfoListItem item = this.getItem(position);
            AutofitTextView nameView = (AutofitTextView)view.findViewById(R.id.name);

            TextView iconView = (TextView)view.findViewById(R.id.icon);
            IconFont.applyToTextView(iconView);

            TextView idxView = (TextView)view.findViewById(R.id.item_validity);

            nameView.setText(item.getVideo_name());

            boolean isChecked;

            DownloadItem downloadItem = ContentDownloader.getInstance().getItem(Long.parseLong(item.getVideo_id()));
            if (downloadItem == null) {
                view.setClickable(true);
                // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or
                // not a row has an icon.
                iconView.setVisibility(View.INVISIBLE);
            }
            else {
                if (downloadItem.status == DownloadItem.STATUS_DONE) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(activity.getResources().getString(R.string.icon_download_done));
                    iconView.setTextColor(activity.getResources().getColor(R.color.text_disabled));
                }
                else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(activity.getResources().getString(R.string.icon_downloading));
                    iconView.setTextColor(activity.getResources().getColor(R.color.main_bg_1));
                }
            }

            isChecked = checkedVideos.get(item.getVideo_id());
            if (isChecked) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(activity.getResources().getString(R.string.icon_download_done));
                iconView.setTextColor(activity.getResources().getColor(R.color.icon_gray));
            }

            idxView.setText(item.getShowEvent_idx());
            // Same per-row rule as the grid: the listener is built with this row's download entry,
            // item and checked flag.
            view.setOnClickListener(new SeriesCheckClickListener(this, downloadItem, isChecked, item));
            return view;
        }
    }
}
