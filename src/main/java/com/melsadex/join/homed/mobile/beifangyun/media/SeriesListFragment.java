/*
 * Displays the past-episode list of a series. newInstance stores the caller's bundle as arguments,
 * and onCreateView reads type, video_id and the serialized seriesData from it, then fills the
 * ListView with the series' video list. The inner SeriesListAdapter recycles row views, marks the
 * row whose video id equals videoId as selected and gives it the theme color. It also loads a
 * poster through ImageCacheLoader. Row taps go to SeriesItemClickListener and the back view to
 * SeriesListBackListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

import java.util.List;

/**
 * 往期节目列表。
 */
public class SeriesListFragment extends BaseFragment {
    int type;
    String videoId;
    ListView listView;
    SeriesInfoListObject seriesInfo;

    public static SeriesListFragment newInstance(Bundle data) {
        SeriesListFragment fragment = new SeriesListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        videoId = getArguments().getString("video_id");
        // The bundle must carry a non-null seriesData, because its getVideo_list supplies the
        // adapter's rows.
        seriesInfo = (SeriesInfoListObject) getArguments().getSerializable("seriesData");
        View rootView = inflater.inflate(R.layout.fragment_series_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.series_list);
        listView.setAdapter(new SeriesListAdapter(getActivity(),seriesInfo.getVideo_list()));
        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText("往期节目");
        TextView tagText = (TextView) rootView.findViewById(R.id.tag_text);
        // The header's tag text is hidden in this list.
        tagText.setVisibility(View.GONE);
        TextView backView = (TextView) rootView.findViewById(R.id.back_view);
        IconFont.applyToTextView(backView);
        backView.setOnClickListener(new SeriesListBackListener(this));
        return rootView;
    }

    class SeriesListAdapter extends ListItemAdapter<SeriesInfoListObject.SeriesInfoListItem> {
        final SeriesListFragment fragment = SeriesListFragment.this;

        public SeriesListAdapter(Context context, List<SeriesInfoListObject.SeriesInfoListItem> datas) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. A reused row keeps its old
            // state, so every field below is set again on each call.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_series_liset_list_layout, parent, false);
            }
            SeriesInfoListObject.SeriesInfoListItem item = getItem(position);
            ImageView imgView = (ImageView) convertView.findViewById(R.id.img);
            TextView idText = (TextView) convertView.findViewById(R.id.id_text);
            TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
            TextView descText = (TextView) convertView.findViewById(R.id.desc_text);
            nameText.setText(item.getVideo_name());
            TextView lockView = (TextView) convertView.findViewById(R.id.lock_text);
            IconFont.applyToTextView(lockView);
            TextView watchText = (TextView) convertView.findViewById(R.id.watch_text);
            // An empty or null description falls back to the video name, so descText repeats the
            // name.
            if (TextUtils.isEmpty(item.getVideo_desc())) {
                descText.setText(item.getVideo_name());
            } else {
                descText.setText(item.getVideo_desc());
            }
            //剧集
            idText.setText("第" + item.getShowEvent_idx() + "期");
            // Selection and text color both follow whether the row's video id equals videoId.
            // getVideo_id must be non-null for equals to run.
            descText.setSelected(item.getVideo_id().equals(videoId));
            idText.setSelected(item.getVideo_id().equals(videoId));
            if (item.getVideo_id().equals(videoId)) {
                descText.setTextColor(getResources().getColor(AppSettings.themeColor));
                idText.setTextColor(getResources().getColor(AppSettings.themeColor));
            } else {
                descText.setTextColor(getResources().getColor(R.color.textDarkColor));
                idText.setTextColor(getResources().getColor(R.color.textLightColor));
            }
            // The poster comes from the item's own poster list first, then from the series lookup
            // by video id. Otherwise the image is cleared, so a recycled row does not keep a
            // previous poster.
            if (item.getVideo_poster_list() != null && !TextUtils.isEmpty(item.getVideo_poster_list().getPostUrl())) {
                ImageCacheLoader.getFetcher(imgView.getContext()).loadImage(item.getVideo_poster_list().getPostUrl(), imgView);
            } else if (!TextUtils.isEmpty(seriesInfo.getPostUrl(item.getVideo_id()))) {
                ImageCacheLoader.getFetcher(imgView.getContext()).loadImage(seriesInfo.getPostUrl(item.getVideo_id()), imgView);
            } else {
                imgView.setImageDrawable(null);
            }
            // A new listener is bound on each call, so a recycled row opens its current item
            // rather than the one it first showed.
            convertView.setOnClickListener(new SeriesItemClickListener(this, item));
            return convertView;
        }
    }
}
