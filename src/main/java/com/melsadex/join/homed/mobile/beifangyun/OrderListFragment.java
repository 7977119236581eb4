/*
 * Shows the user's scheduled program orders as a swipeable list, grouped into today, tomorrow and
 * later, with an edit mode for selecting rows to delete. onResume either shows the login tip or
 * calls loadOrders, which hands this fragment to OrderListResponseListener. refreshGroups splits
 * orderList by start time into displayList; each group begins with a header OrderInfo whose event
 * id is the group title, and the result goes to OrderAdapter. Header rows are told apart
 * everywhere by groups.contains on the event id. selectionMap and selectedCount hold the edit-mode
 * selection by event id, and cancelOrder sends one cancel request per order.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.OrderListObject.OrderInfo;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    ListView listView;
    OrderAdapter adapter;

    private View loginTipView;
    private View errorView;
    
    private View editBar;
    private TextView deleteButton;
    TextView selectAllButton;

    // day offsets that split orders into today / tomorrow / later
    public static final int[] timeBounds = {1, 2};

    /**
     * Static titles of the three groups, rebuilt in initViews. A row whose event id equals one of
     * these strings is treated as a header, including an order that happens to use such an id.
     */
    public static List<String> groups;
    TextView editButton;

    /**
     * Set in onCreateView to an OrderListRefreshHandler bound to this fragment; it is null before
     * that.
     */
    public Handler handler;

    /**
     * The rows the adapter shows: headers and orders in display order. onItemClick indexes this
     * list by adapter position, so it has to match what refreshGroups last passed to replaceItems.
     */
    private List<OrderInfo> displayList = new ArrayList<OrderInfo>();
    /**
     * Orders from the latest load, not yet grouped. Each loadOrders clears it.
     */
    List<OrderInfo> orderList = new ArrayList<OrderInfo>();
    GifView gifView;

    /**
     * Edit-mode selection keyed by event id. Orders that share an event id share one entry.
     */
    Map<String, Boolean> selectionMap = new HashMap<String, Boolean>();
    /**
     * The selected count shown on the delete button. onItemClick, selectAll and deselectAll keep
     * it in step with selectionMap.
     */
    int selectedCount = 0;

    int editMode = MODE_NORMAL;
    
    /**
     * Field initializers run at construction. This listener and deleteClickListener are therefore
     * set before initViews attaches them, even though deleteClickListener is declared further
     * down.
     */
    View.OnClickListener editClickListener = new OrderListDeleteClickListener(this);

    private void initViews(View view)
    {
        // A new list is created each time a view is created.
        groups = new ArrayList<String>();
        groups.add("今天");
        groups.add("明天");
        groups.add("更多");

        listView = (ListView) view.findViewById(R.id.listView);
        
        loginTipView = view.findViewById(R.id.login_tip);
        errorView = view.findViewById(R.id.layout_error);
        editBar = view.findViewById(R.id.edit_bar);
        gifView = (GifView) view.findViewById(R.id.gifView);

        TextView backButton = (TextView) view.findViewById(R.id.title_back);
        IconFont.applyToTextView(backButton);

        selectAllButton = (TextView) view.findViewById(R.id.select_all_button);
        selectAllButton.setSelected(false);

        deleteButton = (TextView) view.findViewById(R.id.delete_button);
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText("我的预约");

        ((TextView) view.findViewById(R.id.login_button)).setOnClickListener(new OrderLoginClickListener(this));

        editButton = (TextView) view.findViewById(R.id.edit_button);

        backButton.setOnClickListener(new OrderBackClickListener(this));
        selectAllButton.setOnClickListener(new OrderSelectClickListener(this));
        deleteButton.setOnClickListener(deleteClickListener);
        editButton.setOnClickListener(editClickListener);
    }

    final static int MODE_NORMAL = 1;
    final static int MODE_EDITING = 2;

    View.OnClickListener deleteClickListener = new OrderListBatchClickListener(this);

    /**
     * Posts a single cancel request with the channel id, event id and order time sent as text.
     * shouldRefresh is passed on to the response listener together with this fragment.
     */
    final void cancelOrder(String deviceId, String eventId, long time, boolean shouldRefresh)
    {
        String url = AppSettings.slaveUrl + "media/event/cancel_order";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("chnlid", deviceId);
        params.put("eventid", eventId);
        params.put("ordertime", time + "");
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params,
                new OrderListDeleteResponseListener(this, shouldRefresh));
    }

    /**
     * Appends a header row and then the orders of the list. An empty list adds nothing, so a
     * header never appears without orders under it.
     */
    private void addGroup(String title, List<OrderInfo> list)
    {
        if (list.size() <= 0)
            return;

        // The header is a bare OrderInfo whose event id and name are both the title; getView and
        // onItemClick recognise it by that id.
        OrderInfo group = new OrderInfo();
        group.setEvent_id(title);
        group.setEvent_name(title);
        displayList.add(group);

        for (OrderInfo item : list) {
            displayList.add(item);
        }
    }

    final void loadOrders()
    {
        // Requests only the first page, with at most 100 orders, starting from the current time.
        String url = AppSettings.slaveUrl + "media/event/get_order_list?accesstoken=" + AppSettings.accessToken
                + "&pageidx=1&pagenum=100&starttime=" + TimeUtils.getCurrentTime();

        // The list is cleared before the asynchronous request, so it stays empty until the
        // response listener fills it.
        orderList.clear();
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null,
                new OrderListResponseListener(this));
    }

    final void exitEditMode()
    {
        editMode = MODE_NORMAL;
        editButton.setText("编辑");
        editBar.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    final void enterEditMode()
    {
        editMode = MODE_EDITING;
        editButton.setText("取消");

        // Only the first open swipe row is closed, and a position of -1 is skipped.
        List<Integer> positions = adapter.itemManager.getOpenItems();
        if (positions != null && positions.size() > 0) {
            int p = positions.get(0);
            if (p != -1) {
                adapter.itemManager.closeItem(p);
            }
        }

        editBar.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();

        // Edit mode therefore starts with nothing selected and a delete label without a count.
        deselectAll();
    }

    private void showList()
    {
        // Returns early when the list is already visible, so the edit button is only re-enabled on
        // a change from hidden to shown.
        if (listView.getVisibility() == View.VISIBLE)
            return;

        loginTipView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        editButton.setClickable(true);
        editButton.setTextColor(getResources().getColor(R.color.primary_background));
    }

    final void showEmpty()
    {
        // Returns early when the list is already gone, so the edit button is only disabled and
        // greyed on a change from shown to hidden.
        if (listView.getVisibility() == View.GONE)
            return;

        errorView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        editButton.setClickable(false);
        editButton.setTextColor(getResources().getColor(R.color.no_click_text));
    }

    public void selectAll()
    {
        selectAllButton.setText("取消全选");
        selectAllButton.setSelected(true);
        // The count is the number of orders. For example, three orders set selectedCount to 3 and
        // the delete label to 删除(3).
        selectedCount = orderList.size();

        for (OrderInfo i : orderList) {
            selectionMap.put(i.getEvent_id(), true);
        }

        deleteButton.setText("删除(" + selectedCount + ")");

        adapter.notifyDataSetChanged();
    }

    public void deselectAll()
    {
        selectAllButton.setText("全选");
        selectAllButton.setSelected(false);
        selectedCount = 0;

        for (OrderInfo i : orderList) {
            selectionMap.put(i.getEvent_id(), false);
        }

        deleteButton.setText("删除");

        adapter.notifyDataSetChanged();
    }

    void refreshGroups()
    {
        // Selection is reset because the rows are rebuilt; the loop below gives each order a false
        // entry.
        displayList.clear();
        selectionMap.clear();
        selectedCount = 0;

        // Day starts at offsets 1 and 2, which are the bounds between the three groups.
        long timeBound1 = TimeUtils.getDayStart(timeBounds[0]);
        long timeBound2 = TimeUtils.getDayStart(timeBounds[1]);

        List<OrderInfo> todayList = new ArrayList<OrderInfo>();
        List<OrderInfo> tomorrowList = new ArrayList<OrderInfo>();
        List<OrderInfo> laterList = new ArrayList<OrderInfo>();

        long startTime;

        for (OrderInfo order : orderList) {

            selectionMap.put(order.getEvent_id(), false);

            startTime = order.getStart_time();
            // Bounds are checked from the later one down. With bounds 1000 and 2000, a start of
            // 2000 goes to later, 1500 goes to tomorrow, and 500 or any earlier time, past orders
            // included, goes to today.
            if (startTime >= timeBound2) {
                laterList.add(order);
            } else if (startTime >= timeBound1) {
                tomorrowList.add(order);
            } else {
                todayList.add(order);
            }
        }

        // Groups are always added in the order today, tomorrow, later, with each header directly
        // above its orders.
        addGroup(groups.get(0), todayList);
        addGroup(groups.get(1), tomorrowList);
        addGroup(groups.get(2), laterList);

        showList();

        // The adapter clears its own list and adds every row of displayList to it.
        adapter.replaceItems(displayList);
    }
    
    @Override
    @SuppressLint("HandlerLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initViews(view);

        // The adapter starts empty and is filled by refreshGroups through replaceItems.
        listView.setAdapter(adapter = new OrderAdapter(getActivity(), new ArrayList<OrderInfo>()));
        listView.setOnItemClickListener(this);

        handler = new OrderListRefreshHandler(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Adapter positions line up with displayList because refreshGroups passes that list to
        // replaceItems.
        OrderInfo item = displayList.get(position);

        if (groups.contains(item.getEvent_id())) {
            return;
        }

        if (editMode == MODE_EDITING) {
            // refreshGroups adds an entry for every order it displays, so a displayed order has a
            // value here.
            boolean selected = selectionMap.get(item.getEvent_id());

            // A tap toggles the row and moves the count by one. For example, two selected rows
            // plus a tap on an unselected row give 删除(3).
            if (selected)
                selectedCount--;
            else
                selectedCount++;

            selectionMap.put(item.getEvent_id(), !selected);

            adapter.notifyDataSetChanged();

            deleteButton.setText("删除(" + selectedCount + ")");

            return;
        }

        // Outside edit mode, a tap only closes the first open swipe row.
        List<Integer> positions = adapter.itemManager.getOpenItems();
        if (positions != null && positions.size() > 0) {
            int p = positions.get(0);
            if (p != -1) {
                adapter.itemManager.closeItem(p);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Nothing is recorded while logged out, that is while loginState is below zero.
        if (AppSettings.loginState < 0)
            return;

        // Saves the first order's event id and the current time under UpdateOrder for this user.
        // When there are no orders, the text "null" is stored in place of an event id.
        if (orderList == null | orderList.size() == 0) {
            dbHelper.getInstance(getActivity()).updateRecord(dbHelper.UpdateType.UpdateOrder, AppSettings.userId + "",
                    "null", TimeUtils.getCurrentTime() + "", 0);
        } else {
            dbHelper.getInstance(getActivity()).updateRecord(dbHelper.UpdateType.UpdateOrder, AppSettings.userId + "",
                    orderList.get(0).getEvent_id(), TimeUtils.getCurrentTime() + "", 0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Logged-out users see the login tip and the empty state, and no request is made.
        if (AppSettings.loginState < 0) {
            loginTipView.setVisibility(View.VISIBLE);
            showEmpty();
            return;
        } else {        
            loginTipView.setVisibility(View.GONE);
        }

        // The loading gif is shown before every reload, and each resume requests the orders again.
        gifView.setShow();
        loadOrders();
    }

    /**
     * Swipe-to-reveal adapter for both header and order rows; itemManager keeps track of which
     * rows are swiped open.
     */
    public class OrderAdapter extends com.daimajia.swipe.adapters.ArraySwipeAdapter<OrderInfo>
    {
        final OrderListFragment fragment = OrderListFragment.this;
        final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);

        class ItemHolder implements View.OnClickListener
        {
            final OrderAdapter outerAdapter = OrderAdapter.this;
            TextView timeText;
            TextView nameText;
            TextView countdownText;
            TextView deleteText;
            TextView channelText;

            SwipeLayout swipeLayout;
            OrderInfo orderInfo;

            /**
             * The adapter position of the bound row. It is updated on every bind, so closeItem
             * targets the right row after views are recycled.
             */
            int position;

            @Override
            public void onClick(View v)
            {
                // The swipe is closed first, then a 50 ms ViewResizeAnimation toward MATCH_PARENT
                // and 0 starts. OrderItemAnimationListener receives this holder and the animation.
                if (v.getId() == R.id.swipe_delete) {
                    final ViewResizeAnimation animation = new ViewResizeAnimation(swipeLayout,
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    animation.setAnimationListener(new OrderItemAnimationListener(this, animation));
                    animation.setDuration(50);
                    itemManager.closeItem(position);
                    swipeLayout.startAnimation(animation);
                }
            }
        }

        class TitleHolder
        {
            TextView titleText;
        }

        public OrderAdapter(Context context, List<OrderInfo> list)
        {
            super(context, 0, list);

        }

        @Override
        public int getSwipeLayoutResourceId(int position)
        {
            return R.id.swipe_layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            OrderInfo item = (OrderInfo) getItem(position);

            // Header rows are recognised by their event id and drawn with their own layout.
            if (groups.contains(item.getEvent_id())) {
                return bindTitleView(position, convertView, parent, item);
            }

            return bindItemView(position, convertView, parent, item);
        }

        public View bindItemView(int position, View convertView, ViewGroup parent, OrderInfo item)
        {
            ItemHolder holder;
            boolean createNew = false;

            // A recycled view is reused only if its tag is an ItemHolder, because header views
            // carry a TitleHolder and use another layout.
            if (convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
                holder = new ItemHolder();
                createNew = true;

                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                convertView = mInflater.inflate(R.layout.order_listview_item, parent, false);

                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.timeText = (TextView) convertView.findViewById(R.id.order_time);
                holder.countdownText = (TextView) convertView.findViewById(R.id.order_countdown);
                holder.deleteText = (TextView) convertView.findViewById(R.id.textViewDelete);
                holder.channelText = (TextView) convertView.findViewById(R.id.channel_name);
                IconFont.applyToTextView(holder.deleteText);

                convertView.findViewById(R.id.swipe_delete).setOnClickListener(holder);

                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Background, swipe visibility and position are reset on every bind, so state from the
            // recycled view's previous item does not carry over.
            convertView.setBackgroundColor(getResources().getColor(R.color.primary_background));

            holder.orderInfo = item;
            holder.position = position;
            holder.swipeLayout.setVisibility(View.VISIBLE);

            // In edit mode, swiping is turned off and a selection icon is shown; selected rows
            // also get a highlight background.
            if (editMode == MODE_EDITING) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.swipeLayout.setSwipeEnabled(false); // 删除滑动

                if (selectionMap.get(item.getEvent_id())) {
                    holder.deleteText.setText(getResources().getString(R.string.symbol_delete_selected));
                    holder.deleteText.setTextColor(getResources().getColor(R.color.icon_selected));
                    convertView.setBackgroundColor(getResources().getColor(R.color.tileview_cell_Background_selected));
                } else {
                    holder.deleteText.setText(getResources().getString(R.string.symbol_delete_unselect));
                    holder.deleteText.setTextColor(getResources().getColor(R.color.icon_normal));
                }
            } else {
                holder.deleteText.setVisibility(View.GONE);
                holder.swipeLayout.setSwipeEnabled(true);
            }

            String timeString = TimeUtils.formatTime(item.getStart_time());
            long now = TimeUtils.getCurrentTime();
            long secondTill = item.getStart_time() - now;

            holder.nameText.setText(item.getEvent_name());
            holder.timeText.setText(timeString);

            // A start that has already passed hides the countdown and triggers loadOrders. A start
            // more than 300 ahead hides it, and 0 to 300 shows it; for example, 120 ahead shows
            // formatCountdown(120), while 301 ahead shows nothing.
            if (secondTill < 0) {
                holder.countdownText.setVisibility(View.GONE);
                loadOrders();
            } else if (secondTill > 300) {
                holder.countdownText.setVisibility(View.GONE);
            } else {
                holder.countdownText.setText(TimeUtils.formatCountdown(secondTill));
                holder.countdownText.setVisibility(View.VISIBLE);
            }

            holder.channelText.setText(item.getChnl_name());

            // New views are registered with itemManager, and reused views are updated to their new
            // position.
            if (createNew)
                itemManager.initialize(convertView, position);
            else
                itemManager.updateConvertView(convertView, position);

            return convertView;
        }

        public View bindTitleView(int position, View convertView, ViewGroup parent, OrderInfo item)
        {
            TitleHolder holder;
            // Reused only if the tag is a TitleHolder; order rows carry an ItemHolder and use
            // another layout.
            if (convertView == null || !(convertView.getTag() instanceof TitleHolder)) {
                holder = new TitleHolder();
                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                convertView = mInflater.inflate(R.layout.order_listview_group_item, parent, false);

                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);

            } else {
                holder = (TitleHolder) convertView.getTag();
            }

            holder.titleText.setText(item.getEvent_name());
            return convertView;
        }

        public void replaceItems(List<OrderInfo> list)
        {
            this.clear();
            this.addAll(list);
            notifyDataSetChanged();
        }
    }
}
