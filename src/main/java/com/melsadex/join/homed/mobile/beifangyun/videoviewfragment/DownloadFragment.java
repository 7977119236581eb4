/*
 * Shows a full-screen dialog for picking episodes of a series to cache and choosing their quality.
 * The constructor supplies the series and the quality codes. onCreateView picks the first code as
 * the default and then calls initViews and bindVideos. bindVideos clears the selection and binds
 * either a four-column grid or a list. Both adapters draw each row from selectedMap and the
 * ContentDownloader state for that video. Their notifyDataSetChanged refreshes the header from
 * selectedCount. Clicks go to the Download listener classes, which are given the fragment or the
 * adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.DownloadItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFragment extends DialogFragment {

    int index;
    SeriesInfoListObject seriesInfo;
    List<SeriesInfoListObject.SeriesInfoListItem> videos;
    /**
     * Quality codes such as "shd", "hd", "sd" and "ld". Its first entry becomes the default, and
     * it must be non-null when the view is built.
     */
    List<String> qualities;

    /**
     * "normal" matches none of the codes, so updateQualityText shows its fallback label unless
     * onCreateView replaces the value.
     */
    String quality = "normal";

    TextView titleView;
    TextView qualityView;
    TextView leftView;
    TextView rightView;

    TextView menuView;

    View qualityContainer;
    View editView;
    PopupWindow popup;
    ListView listView;

    /**
     * Maps each video id to whether it is selected. The adapters unbox get() directly, so every
     * shown video id must be present, which bindVideos ensures.
     */
    Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
    /**
     * The number of selected videos, shown in the header by the adapters' notifyDataSetChanged.
     */
    int selectedCount = 0;

    View.OnClickListener closeListener = new DownloadCloseListener(this);

    public DownloadFragment() {
    }

    public DownloadFragment(int index, SeriesInfoListObject object, List<String> qualities) {
        this.index = index;
        this.seriesInfo = object;
        this.qualities = qualities;
    }


    /**
     * With null or empty videos, no adapter is set and the list stays empty.
     */
    private void bindVideos() {
        if (videos == null || videos.size() == 0) return;


        // The count and the map are reset before an adapter exists, because getView reads the map.
        selectedCount = 0;
        for (SeriesInfoListObject.SeriesInfoListItem item : videos) {
            selectedMap.put(item.getVideo_id(), false);
        }

        // short episode indexes go in a grid, otherwise in a list
        BaseAdapter adapter;
        // Only the first episode decides for all of them. For example, an index "12" has length 2
        // and gives the grid, while "12345678" has length 8 and gives the list.
        if (videos.get(0).getSeries_idx().length() < 8) {
            columnAdapter = new SeriesColumnAdapter(getActivity(), videos);
            adapter = columnAdapter;
        } else {
            listAdapter = new VideoListAdapter(getActivity(), videos);
            adapter = listAdapter;
        }

        listView.setAdapter(adapter);
    }


    /**
     * One listener is shared by all four quality items in the popup.
     */
    View.OnClickListener qualityClickListener = new DownloadPopupItemListener(this);

    /**
     * bindVideos assigns only one of these two on each run.
     */
    SeriesColumnAdapter columnAdapter = null;
    VideoListAdapter listAdapter = null;
    /**
     * Shows episodes as a four-column grid of index labels.
     */
    class SeriesColumnAdapter extends BaseColumnAdapter<SeriesInfoListObject.SeriesInfoListItem> {
        final DownloadFragment fragment = DownloadFragment.this;
        public SeriesColumnAdapter(Activity context, List<SeriesInfoListObject.SeriesInfoListItem> data) {
            super(context);
            setColumnCount(4);
            setData(data);
        }

        @Override
        protected View getItemView(View v, int position, final SeriesInfoListObject.SeriesInfoListItem data, ViewGroup parent) {
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_download_episode,
                        parent, false);
            }

            TextView textView = (TextView) v.findViewById(R.id.index_text);
            // The text colour is reset on every bind because a recycled cell may keep the theme
            // colour of an earlier selection.
            textView.setTextColor(getResources().getColor(R.color.white_bg));
            TextView iconView = (TextView) v.findViewById(R.id.icon);
            IconFont.applyToTextView(iconView);

            textView.setText(data.getSeries_idx());
            // The video id must parse as a long, otherwise parseLong throws. A null item means the
            // video is not in the downloader.
            final DownloadItem item = ContentDownloader.getInstance().getItem(Long.parseLong(data.getVideo_id()));
            if (item == null) {
                v.setClickable(true);
                iconView.setVisibility(View.GONE);
            } else {
                // Status 2 shows the done icon in the disabled colour. Any other status shows the
                // downloading icon.
                if (item.status == 2) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(getResources().getString(R.string.icon_download_done));
                    iconView.setTextColor(getResources().getColor(R.color.text_disabled));
                }
                else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(getResources().getString(R.string.icon_downloading));
                    iconView.setTextColor(getResources().getColor(R.color.main_bg_1));

                }
            }

            // A selected video shows the selected icon in place of any download icon and colours
            // its index with the theme colour.
            final boolean selected = selectedMap.get(data.getVideo_id());
            if (selected) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(getResources().getString(R.string.icon_selected));
                iconView.setTextColor(getResources().getColor(AppSettings.themeColor));
                textView.setTextColor(getResources().getColor(AppSettings.themeColor));
            }
            // The listener gets the download item (possibly null), the selection state at bind
            // time, and the episode.
            v.setOnClickListener(new DownloadToggleClickListener(this, item, selected, data));
            return v;
        }

        @Override
        public void notifyDataSetChanged() {
            if (selectedCount == 0) {
                titleView.setText("缓存");
                leftView.setTextColor(getResources().getColor(R.color.text_gray));
                rightView.setTextColor(getResources().getColor(R.color.text_gray));
                editView.setClickable(false);
            } else {
                titleView.setText("缓存("+selectedCount+")");
                leftView.setTextColor(getResources().getColor(R.color.white_bg));
                rightView.setTextColor(getResources().getColor(R.color.white_bg));
                editView.setClickable(true);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per video with its name and event index, using the same icon and selection
     * rules as the grid.
     */
    class VideoListAdapter extends ListItemAdapter<SeriesInfoListObject.SeriesInfoListItem> {
        final DownloadFragment fragment = DownloadFragment.this;
        public VideoListAdapter(Context context, List<SeriesInfoListObject.SeriesInfoListItem> queue) {
            super(context, 0, queue);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.item_download_series,
                        parent, false);
            }

            final SeriesInfoListObject.SeriesInfoListItem item = getItem(position);
            TextView titleView = (TextView) view.findViewById(R.id.main_title);
            TextView indexView = (TextView) view.findViewById(R.id.index_text);
            TextView iconView = (TextView) view.findViewById(R.id.icon);
            IconFont.applyToTextView(iconView);
            titleView.setTextColor(getResources().getColor(R.color.white_bg));
            titleView.setText(item.getVideo_name());

            final DownloadItem downloadItem = ContentDownloader.getInstance().getItem(Long.parseLong(item.getVideo_id()));
            if (downloadItem == null) {
                view.setClickable(true);
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned.
                iconView.setVisibility(View.INVISIBLE);
            } else {
                if (downloadItem.status == 2) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(getResources().getString(R.string.icon_download_done));
                    iconView.setTextColor(getResources().getColor(R.color.text_disabled));
                }
                else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setText(getResources().getString(R.string.icon_downloading));
                    iconView.setTextColor(getResources().getColor(R.color.main_bg_1));

                }
            }

            final boolean selected = selectedMap.get(item.getVideo_id());
            if (selected) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setText(getResources().getString(R.string.icon_selected));
                iconView.setTextColor(getResources().getColor(AppSettings.themeColor));
                titleView.setTextColor(getResources().getColor(AppSettings.themeColor));
            }

            indexView.setText(item.getShowEvent_idx());
            // Rows in the list get DownloadSelectListener, while grid cells get
            // DownloadToggleClickListener.
            view.setOnClickListener(new DownloadSelectListener(this, downloadItem, selected, item));

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            if (selectedCount == 0) {
                titleView.setText("缓存");
                leftView.setTextColor(getResources().getColor(R.color.text_gray));
                rightView.setTextColor(getResources().getColor(R.color.text_gray));
                editView.setClickable(false);
            } else {
                titleView.setText("缓存("+selectedCount+")");
                leftView.setTextColor(getResources().getColor(R.color.white_bg));
                rightView.setTextColor(getResources().getColor(R.color.white_bg));
                editView.setClickable(true);
            }
            super.notifyDataSetChanged();
        }
    }

    private void initViews(View view) {
        view.findViewById(R.id.close_download).setOnClickListener(closeListener);

        qualityContainer = view.findViewById(R.id.quality_container);

        titleView = (TextView) view.findViewById(R.id.title);
        qualityView = (TextView) view.findViewById(R.id.quality_text);
        menuView = (TextView) view.findViewById(R.id.menu_text);
        IconFont.applyToTextView(menuView);
        // Runs only after qualityContainer, qualityView and menuView have been found, since it
        // writes to all three.
        updateQualityText();

        leftView = (TextView) view.findViewById(android.support.v4.R.id.start);
        rightView = (TextView) view.findViewById(R.id.right_view);
        IconFont.applyToTextView(rightView);

        // Tapping the quality area goes to DownloadMenuClickListener.
        qualityContainer.setOnClickListener(new DownloadMenuClickListener(this));


        editView = view.findViewById(R.id.edit_view_download);
        // Whether editView is clickable is switched later by the adapters according to the
        // selection count.
        editView.setOnClickListener(new DownloadCacheAddListener(this));


        listView = (ListView) view.findViewById(R.id.list_items);
        initPopup();
    }

    /**
     * Builds the quality popup. It is focusable and outside-touchable and has a background
     * drawable, so a touch outside the popup closes it.
     */
    private void initPopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(R.layout.popup_download_quality,
                null, false);

        popup = new PopupWindow(content,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        TextView item_normal = (TextView) content.findViewById(R.id.quality_sd);
        TextView item_hight = (TextView) content.findViewById(R.id.quality_hd);
        TextView item_shd = (TextView) content.findViewById(R.id.quality_shd);
        TextView item_flow = (TextView) content.findViewById(R.id.quality_ld);
        item_normal.setOnClickListener(qualityClickListener);
        item_hight.setOnClickListener(qualityClickListener);
        item_shd.setOnClickListener(qualityClickListener);
        item_flow.setOnClickListener(qualityClickListener);

        // All four items start unselected.
        item_hight.setSelected(false);
        item_shd.setSelected(false);
        item_normal.setSelected(false);
        item_flow.setSelected(false);
        // Only codes present in qualities make their item visible. Otherwise each item keeps the
        // visibility set by the layout.
        if (qualities.size() > 0) {
            if (qualities.contains("shd")){

                item_shd.setVisibility(View.VISIBLE);

            }
            if (qualities.contains("hd"))
                item_hight.setVisibility(View.VISIBLE);

            if (qualities.contains("sd"))
                item_normal.setVisibility(View.VISIBLE);

            if (qualities.contains("ld"))
                item_flow.setVisibility(View.VISIBLE);
        }
    }

    final void showPopup(View view) {
        // The popup drops 30 pixels below the anchor, and the menu icon switches to its open form.
        popup.showAsDropDown(view, 0, 30);
        menuView.setText(getResources().getString(R.string.icon_menu_open));
    }

    /**
     * Maps the current code to its label, with any unknown code such as "normal" getting the last
     * label. The quality area is clickable, and the menu icon shown, only when some quality codes
     * exist.
     */
    final void updateQualityText() {
        if (quality.equals("shd")) {
            qualityView.setText("超清");
        } else if (quality.equals("hd")) {
            qualityView.setText("高清");
        } else if (quality.equals("sd")) {
            qualityView.setText("标清");
        } else if (quality.equals("ld")) {
            qualityView.setText("流畅");
        } else {
            qualityView.setText("原画");
        }
        if (qualities == null || qualities.size() == 0) {
            qualityContainer.setClickable(false);
            menuView.setVisibility(View.GONE);
        } else {
            qualityContainer.setClickable(true);
            menuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system, the dialog has no episodes to offer, so it closes.
        if (seriesInfo == null) {
            dismiss();
            return null;
        }
        videos = seriesInfo.getVideo_list();
        // For example, qualities of ["hd", "sd"] make "hd" the default.
        if (qualities.size() > 0) {
            quality = qualities.get(0);
        }
        View root = inflater.inflate(R.layout.fragment_download, container, false);

        // initViews must run before bindVideos, because the adapters' notifyDataSetChanged writes
        // to header views that initViews finds.
        initViews(root);
        bindVideos();

        return root;
    }
}
