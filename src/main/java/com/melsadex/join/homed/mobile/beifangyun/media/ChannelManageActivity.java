/*
 * Screen for arranging channels in two drag-sortable lists. onCreate reads the member flag and
 * user id from the intent and then wires the views. onResume fetches up to 500 channels from the
 * slave server each time the screen comes to the front, and ChannelListResponseListener handles
 * the response. Drag, drop and item-click behaviour live in separate listener classes that receive
 * this activity and work on its package-visible lists, adapters and item collections. In member
 * mode dragging is disabled, new rows hide their hide button and the request adds the user id.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.mobile.application.MobileApplication;
import com.mobeta.android.dslv.DragSortListView;

import cn.ipanel.android.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ChannelManageActivity extends BaseActivity {

    private TextView backButton;
    private TextView titleView;
    private TextView doneButton;
    TextView cancelButton;
    TextView confirmButton;
    private TextView hintView;
    /**
     * Set from the "member" intent extra, false by default. initViews, loadChannels and newly
     * inflated adapter rows all read it, so it must be set before initViews runs, as onCreate
     * does.
     */
    Boolean isMember = false;
    /**
     * Replaced in onCreate by the "userid" extra, which is null when the extra is absent.
     */
    String userId = "";
    DragSortListView leftList;
    DragSortListView rightList;
    ChannelListAdapter leftAdapter;
    ChannelListAdapter rightAdapter;
    List<ChannelListObject.ChannelListItem> leftItems = new ArrayList<>();
    List<ChannelListObject.ChannelListItem> rightItems = new ArrayList<>();
    /**
     * Shared by both bottom buttons; as a field initializer it exists before initViews attaches
     * it.
     */
    View.OnClickListener clickListener = new ChannelToggleClickListener(this);

    /**
     * Sizes a list so that all rows show at once, by measuring each row unconstrained and adding a
     * divider between rows. For example, three 100 px rows with a 2 px divider give 300 + 2 × 2 =
     * 304 px. It does nothing when the list or its adapter is missing.
     */
    public static void setListHeight(ListView listView) {
        if (listView == null) return;
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as convertView inflates a new row for every measurement, so the cost
            // grows with the row count.
            View listItem = mAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public void loadChannels() {
        // pageidx 1 with pagenum 500 asks for the first page of at most 500 channels in a single
        // request.
        String url = AppSettings.slaveUrl + "media/channel/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "1");
        params.put("pagenum", "500");
        params.put("postersize", "90x90");
        params.put("pfflag", "0");
        // userid is sent only in member mode.
        if (isMember) {
            params.put("userid", userId);
        }
        // Called from every onResume, so the lists reload whenever the screen returns to the
        // front.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new ChannelListResponseListener(this));
    }

    public void showTip(String tip) {
        MessageDialog dialog = MessageDialog.newInstance(105, tip);
        dialog.show(getSupportFragmentManager(), "tipDialog");
    }

    public void initViews() {
        backButton = (TextView) findViewById(R.id.title_back);
        titleView = (TextView) findViewById(R.id.title_text);
        doneButton = (TextView) findViewById(R.id.title_edit);
        backButton.setVisibility(View.VISIBLE);
        IconFont.applyToTextView(backButton);
        titleView.setText("频道管理");
        // The done button gets its text but stays invisible.
        doneButton.setVisibility(View.INVISIBLE);
        doneButton.setText("完成");

        cancelButton = (TextView) findViewById(R.id.tuishuangjian_play_pause);
        confirmButton = (TextView) findViewById(R.id.tuishuangjian_next_episode);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);

        hintView = (TextView) findViewById(R.id.miss_hint);
        hintView.setVisibility(View.GONE);

        leftList = (DragSortListView) findViewById(R.id.channel_left_list);
        rightList = (DragSortListView) findViewById(R.id.channel_right_list);

        // Outside member mode both lists accept drags; they share one drag listener but each has
        // its own drop listener. In member mode dragging is turned off and no drag or drop
        // listeners are set.
        if (!isMember) {
            leftList.setDragEnabled(true);
            rightList.setDragEnabled(true);
            leftList.setDragListener(dragListener);
            rightList.setDragListener(dragListener);
            leftList.setDropListener(leftDropListener);
            rightList.setDropListener(rightDropListener);
        } else {
            leftList.setDragEnabled(false);
            rightList.setDragEnabled(false);
        }

        backButton.setOnClickListener(new ChannelManageBackListener(this));

        // Each list gets its own item-click handler.
        leftList.setOnItemClickListener(new ChannelItemClickListener2(this));
        rightList.setOnItemClickListener(new HiddenChannelItemClickListener(this));
    }

    /**
     * These are field initializers, so they exist before onCreate calls initViews.
     */
    DragSortListView.DragListener dragListener = new ChannelDragMoveListener(this);

    public DragSortListView.DropListener leftDropListener = new ChannelDragListener(this);

    public DragSortListView.DropListener rightDropListener = new ChannelDragReorderListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manager);
        // Both extras are read before initViews, which depends on isMember.
        isMember = getIntent().getBooleanExtra("member", false);
        userId = getIntent().getStringExtra("userid");
        initViews();
    }

    @Override
    protected void onResume() {
        loadChannels();
        super.onResume();
    }

    /**
     * Row adapter for either list. selectedType 0 shows the number, favourite and lock views, and
     * any other value hides them. The favourite and lock icons are then decided again from each
     * item's own flags.
     */
    class ChannelListAdapter extends ListItemAdapter<ChannelListObject.ChannelListItem> {
        private int selectedType = 0;

        public ChannelListAdapter(Context context, List<ChannelListObject.ChannelListItem> list, int selectedType) {
            super(context, 0, list);
            this.selectedType = selectedType;
        }

        /**
         * The fav argument is not used; only the type changes, and the rows are redrawn.
         */
        public void setSelectedType(List<ChannelListObject.ChannelListItem> fav, int type) {
            selectedType = type;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // On first use, inflates the row and caches its child views in a ViewHolder; recycled
            // rows take the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_channel_list_item, parent, false);
                holder = new ViewHolder();
                holder.numberText = (TextView) convertView.findViewById(R.id.manage_channel_number);
                holder.nameText = (TextView) convertView.findViewById(R.id.manage_channel_name);
                holder.favoriteIcon = (TextView) convertView.findViewById(R.id.favorite_icon);
                holder.lockIcon = (TextView) convertView.findViewById(R.id.lock_icon);
                holder.hideButton = (TextView) convertView.findViewById(R.id.manage_channel_hide_button);
                IconFont.applyToTextView(holder.favoriteIcon);
                IconFont.applyToTextView(holder.lockIcon);
                IconFont.applyToTextView(holder.hideButton);
                // Applied only when a row is first inflated; recycled rows keep the visibility
                // they were created with.
                if (isMember) {
                    holder.hideButton.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChannelListObject.ChannelListItem item = getItem(position);
            // Pads to three digits, so 7 becomes "007"; numbers of 1000 or more print in full.
            String number = String.format("%03d", item.getChnl_num());
            holder.numberText.setText(number);
            holder.nameText.setText(item.getChnl_name());
            if (selectedType == 0) {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.favoriteIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.numberText.setVisibility(View.GONE);
                holder.favoriteIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            }
            // These flag checks run after the selectedType branch and override it for the two
            // icons. So with a non-zero selectedType, a favourite or locked item still shows its
            // icon, and only the number stays hidden.
            if (item.getIs_favorite() == 0) {
                holder.favoriteIcon.setVisibility(View.GONE);
            } else {
                holder.favoriteIcon.setVisibility(View.VISIBLE);
            }
            if (item.getIs_lock() == 0) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView numberText;
            TextView nameText;
            TextView favoriteIcon;
            TextView lockIcon;
            TextView hideButton;
        }
    }
}
