/*
 * Shows a full-screen dialog that lists channels and marks the one currently playing. newInstance
 * puts the current channel id in the arguments and keeps the player callback in a field;
 * onCreateView reads the id, wires the close controls and requests the channel list. The request's
 * result goes to ChannelListResponseHandler along with this fragment. selectCurrentChannel binds
 * ChannelAdapter over the shared channels list and scrolls to the current channel. Each row gets
 * its own ChannelItemClickListener. listView must be found by initViews before
 * selectCurrentChannel runs.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

import cn.ipanel.android.net.http.RequestParams;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class ChannelSwitchFragment extends DialogFragment {
    /**
     * Set only by the constructor and never stored in the arguments, so a copy rebuilt by the
     * system has it null, which onCreate handles.
     */
    PlayerCallback callback;
    public ChannelSwitchFragment() {
    }
    public ChannelSwitchFragment(PlayerCallback callback) {
        this.callback = callback;
    }
    /**
     * Highlights the row whose channel id equals channelId and gives every row a listener for its
     * own channel.
     */
    class ChannelAdapter extends ListItemAdapter<ChannelListObject.ChannelListItem> {
        /**
         * Lets helpers that are given the adapter reach the fragment.
         */
        final ChannelSwitchFragment fragment = ChannelSwitchFragment.this;
        public ChannelAdapter(Context context, List<ChannelListObject.ChannelListItem> channels) {
            // No layout id is passed because getView inflates item_channel_switch itself.
            super(context, 0, channels);
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored as the tag only once; recycled rows
            // reuse the holder and skip findViewById.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_channel_switch,
                    parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) v.findViewById(R.id.channel_item_name);
                holder.markView = (TextView) v.findViewById(R.id.channel_item_mark);
                // The mark uses the icon font, which needs applying only once per inflated row.
                IconFont.applyToTextView(holder.markView);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            ChannelListObject.ChannelListItem channel = getItem(position);
            // A new listener is made on every bind because a recycled row may now show a different
            // channel.
            ChannelItemClickListener clickListener = new ChannelItemClickListener(this, channel);
            // The channel's id must be non-null here, while channelId may be null. A match colours
            // the name and the mark with the theme colour and shows the mark.
            if (channel.getChnl_id().equals(channelId)) {
                holder.nameView.setTextColor(getResources().getColor(AppSettings.themeColor));
                holder.markView.setTextColor(getResources().getColor(AppSettings.themeColor));
                holder.markView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.channel_name_normal));
                // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned across
                // rows.
                holder.markView.setVisibility(View.INVISIBLE);
            }
            v.setOnClickListener(clickListener);
            String no = String.format("%03d", channel.getChnl_num());
            holder.nameView.setText(channel.getChnl_name());
            return v;
        }

        class ViewHolder {
            TextView nameView;
            TextView markView;
        }
    }

    /**
     * The id goes into the arguments so that it survives recreation. The callback survives only in
     * this instance.
     */
    public static ChannelSwitchFragment newInstance(String id, PlayerCallback callback) {
        System.out.println("ChannelSwitchFragment,create");
        ChannelSwitchFragment result = new ChannelSwitchFragment(callback);
        Bundle args = new Bundle();
        args.putString("id", id);
        result.setArguments(args);
        return result;
    }

    /**
     * Read from the arguments each time the view is built; it is null when no id was given.
     */
    private String channelId;
    private View closeView;
    private TextView titleView;
    private ListView listView;

    /**
     * Backs ChannelAdapter. selectCurrentChannel reads it as it stands when called.
     */
    List<ChannelListObject.ChannelListItem> channels = new ArrayList<ChannelListObject.ChannelListItem>();

    /**
     * Asks for page 1 with up to 500 channels. ForceUpdate is the cache mode passed to
     * JSONApiHelper for this request.
     */
    private void loadChannels() {
        String url = AppSettings.slaveUrl + "media/channel/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "1");
        params.put("postersize", AppSettings.thumbImageSize);
        params.put("pagenum", "500");
        params.put("pfflag","1");
        params.put("hide","0");

        JSONApiHelper.callJSONAPI(MobileApplication.instance,
            JSONApiHelper.CallbackType.ForceUpdate, url, params, new ChannelListResponseHandler(this));
    }

    /**
     * Shared by the close area and the title, so both dismiss the dialog.
     */
    View.OnClickListener clickListener = new ChannelSwitchCloseListener(this);

    private void initViews(View root) {
        System.out.println("ChannelSwitchFragment,initUI");
        closeView = root.findViewById(R.id.close_view);
        closeView.setOnClickListener(clickListener);

        titleView = (TextView) root.findViewById(R.id.cancel_text);
        IconFont.applyToTextView(titleView);
        titleView.setOnClickListener(clickListener);

        listView = (ListView) root.findViewById(R.id.channel_switch_list);
    }

    /**
     * A fresh adapter is set on every call. The loop keeps going after a match, so with duplicate
     * ids the last match sets the selection. For example, a match at index 5 selects 3, and a
     * match at index 1 selects 1.
     */
    final void selectCurrentChannel() {
        listView.setAdapter(new ChannelAdapter(getActivity(), channels));
        for (int i=0; i<channels.size(); i++) {
            if (channels.get(i).getChnl_id().equals(channelId)) {
                // keep two channels above the current one visible when there are any
                if (i-2 >= 0 && channels.get(i-2) != null ) {
                    listView.setSelection(i-2);
                } else {
                    listView.setSelection(i);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        // setStyle runs before super.onCreate, before the dialog is built, and gives a translucent
        // full-screen window with no title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no player callback to switch with, so it closes.
        if (callback == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("ChannelSwitchFragment,onCreateView");
        channelId = getArguments().getString("id", null);
        View root = inflater.inflate(R.layout.fragment_channel_switch, container, false);
        initViews(root);
        // Loading starts only after initViews has set up the views.
        loadChannels();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
