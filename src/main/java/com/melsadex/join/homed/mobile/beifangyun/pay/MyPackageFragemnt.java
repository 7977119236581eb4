/*
 * Shows purchased-package records and a selectable list of other packages, lets the user choose a
 * month count for each package, and totals the price for payment. initViews builds the title bar,
 * the total bar and an AdapterHost-backed list, then starts loadOrderList. loadPackageList,
 * loadVipInfo and loadPackageDetail each send one request, and the response goes to a listener
 * that holds this fragment and, for the last two, a list index. The maps checkedStates and
 * monthCounts are keyed by package id; PackageAdapter.getView writes them and updateTotal reads
 * them, so the rows and the total agree. Money amounts arrive in hundredths and are divided by 100
 * for display.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.OrderRecordListObject;
import com.melsadex.join.homed.entity.PackageDetailObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.widget.HFreeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPackageFragemnt extends BaseFragment {
    private TextView backButton;
    private HFreeListView listView;
    private TextView payButton;
    private TextView totalText;
    View divider;
    AdapterHost adapter;
    /**
     * packageIds and rankIds are indexed by position: loadPackageDetail and loadVipInfo take an
     * index into them, so callers must pass a position within range.
     */
    List<String> packageIds =  new ArrayList<>();
    List<Integer> rankIds =  new ArrayList<>();
    List<PackageItem> packages =  new ArrayList<>();
    List<OrderRecordListObject.OrderRecordInfo> orderRecords =  new ArrayList<>();
    /**
     * loadPackageList does not clear these maps, so the selection and month count for a package id
     * survive a reload when that id comes back.
     */
    Map<String, Boolean> checkedStates =  new HashMap<>();
    Map<String, Integer> monthCounts =  new HashMap<>();

    /**
     * Pairs a package id with a detail that is set later through setDetail. getView and
     * updateTotal call getDetail() without checking for null, so an item needs its detail before
     * it is drawn or totalled.
     */
    class PackageItem {
        private String packageId;
        private PackageDetailObject detail;

        public PackageItem(String id) {
            packageId = id;
        }

        public PackageDetailObject getDetail() {
            return detail;
        }

        public void setDetail(PackageDetailObject detail) {
            this.detail = detail;
        }

        public String getPackageId() {
            return packageId;
        }
    }

    // type 0: no purchased package, 1: purchased packages, 2: other packages with month count
    void addHeader(int type) {
        Log.i(TAG, "addHeader");
        // Inflating against listView with attachToRoot false gives the header list layout params
        // but leaves it to the AdapterHost to add it as a row.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.header_package_count, listView, false);
        TextView titleText = (TextView) view.findViewById(R.id.package_title);
        TextView countText = (TextView) view.findViewById(R.id.package_count);

        if (type == 0) {
            countText.setText("暂无已购套餐");
            countText.setVisibility(View.VISIBLE);
            countText.setTextColor(getResources().getColor(R.color.count_highlight));
            titleText.setText("已购套餐");
        } else if (type == 2) {
            countText.setText("订购月数");
            countText.setVisibility(View.VISIBLE);
            countText.setTextColor(getResources().getColor(R.color.text_dark));
            titleText.setText("其他套餐");
        } else if (type == 1) {
            countText.setVisibility(View.GONE);
            titleText.setText("已购套餐");
        }

        adapter.addView(view);

        adapter.notifyDataSetChanged();
    }

    /**
     * Draws one row per PackageItem with a check icon, the monthly price and a month counter. Each
     * click listener gets the adapter, the item and the state drawn here.
     */
    class PackageAdapter extends ListItemAdapter<PackageItem> {
        final MyPackageFragemnt fragment = MyPackageFragemnt.this;

        class ViewHolder {
            TextView actionButton;
            TextView priceView;
            TextView titleView;
            TextView increaseButton;
            TextView decreaseButton;
            TextView countView;
        }

        public PackageAdapter(Context context, List<PackageItem> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageAdapter.ViewHolder holder;
            // A new row is inflated on every call and convertView is not used, so the holder only
            // groups this row's views.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_month, parent, false);
            holder = new PackageAdapter.ViewHolder();

            holder.actionButton = (TextView) view.findViewById(R.id.action_button);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.priceView = (TextView) view.findViewById(R.id.item_price);
            IconFont.applyToTextView(holder.actionButton);
            holder.decreaseButton = (TextView) view.findViewById(R.id.decrease_button);
            holder.increaseButton = (TextView) view.findViewById(R.id.increase_button);
            holder.countView = (TextView) view.findViewById(R.id.count_view);
            PackageItem item = getItem(position);

            holder.titleView.setText(item.getDetail().getName());
            // The first price entry is taken as the monthly price, so an amount of 1500 shows as
            // "(15.0元/月)". With no price entries the row shows 0.
            if (item.getDetail().getPrice() != null && item.getDetail().getPrice().size() > 0)
                holder.priceView.setText("(" + item.getDetail().getPrice().get(0).getAmount() * 1.0 / 100 + "元/月)");
            else
                holder.priceView.setText("(0元/月)");

            // Both counter buttons start enabled. They are then turned off for an unchecked row,
            // or on the one side where the count sits at a bound.
            holder.decreaseButton.setEnabled(true);
            holder.increaseButton.setEnabled(true);

            // A missing entry counts as unchecked. Writing it back below stores an explicit value
            // for every package that has been drawn.
            boolean selected = false;
            if (checkedStates.get(item.getPackageId()) != null)
                selected = checkedStates.get(item.getPackageId());

            if (selected) {
                holder.actionButton.setText(getResources().getString(R.string.icon_checked));
                holder.actionButton.setTextColor(getResources().getColor(R.color.check_on_text));
                view.setBackgroundColor(getResources().getColor(R.color.row_selected_bg));
            } else {
                holder.actionButton.setText(getResources().getString(R.string.icon_unchecked));
                holder.actionButton.setTextColor(getResources().getColor(R.color.check_off_text));
                view.setBackgroundColor(getResources().getColor(R.color.white_bg));
                holder.decreaseButton.setEnabled(false);
                holder.increaseButton.setEnabled(false);
            }
            checkedStates.put(item.getPackageId(), selected);

            // The month count defaults to 1 and stays within 1 to 12: at 1 the decrease button is
            // disabled, and at 12 or more the increase button is disabled.
            int count = 1;
            if (monthCounts.get(item.getPackageId()) != null)
                count = monthCounts.get(item.getPackageId());
            holder.countView.setText(""+count);
            if (count <= 1)
                holder.decreaseButton.setEnabled(false);
            else if (count >= 12)
                holder.increaseButton.setEnabled(false);

            // Storing the default lets updateTotal find a count for every drawn package, since it
            // skips ids that have no count.
            monthCounts.put(item.getPackageId(), count);
            // The listeners capture selected and count as they were when the row was drawn.
            holder.actionButton.setOnClickListener(new PackageToggleClickListener(this, item, selected, count));
            holder.decreaseButton.setOnClickListener(new PackageDecreaseClickListener(this, item, count));
            holder.increaseButton.setOnClickListener(new PackageIncreaseClickListener(this, item, count));
            return view;
        }
    }

    /**
     * Draws an order record: the product name, the sum in hundredths shown as yuan (990 shows as
     * "9.9元"), and the validity from order_time to expired_time formatted by TimeUtils.
     */
    class OrderRecordAdapter extends ListItemAdapter<OrderRecordListObject.OrderRecordInfo> {

        class OrderRecordHolder {
            TextView nameView;
            TextView sumView;
            TextView timeView;
        }

        public OrderRecordAdapter(Context context, List<OrderRecordListObject.OrderRecordInfo> items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderRecordAdapter.OrderRecordHolder holder = new OrderRecordAdapter.OrderRecordHolder();

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_record, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.main_title);
            holder.sumView = (TextView) view.findViewById(R.id.item_price);
            holder.timeView = (TextView) view.findViewById(R.id.time);

            OrderRecordListObject.OrderRecordInfo item = getItem(position);
            holder.nameView.setText(item.getProduct_name() + "");
            holder.sumView.setText(item.getSum() * 1.0 / 100 + "元");
            holder.timeView.setText("有效期:" + TimeUtils.formatTime(item.getOrder_time()) + "至" + TimeUtils.formatTime(item.getExpired_time()));
            return view;
        }
    }

    /**
     * The pay button starts disabled and gray, and the total divider starts hidden; updateTotal
     * enables the button once the total is above zero. The listeners and the order-list request
     * are set up after listView and adapter are assigned.
     */
    private void initViews(View parent) {
        backButton = (TextView) parent.findViewById(R.id.title_left);
        IconFont.applyToTextView(backButton);
        ((TextView) parent.findViewById(R.id.title_center_text)).setText("我的套餐");
        ((TextView) parent.findViewById(R.id.title_right_button)).setText("消费记录");
        ((TextView) parent.findViewById(R.id.title_right_button)).setVisibility(View.VISIBLE);
        divider = parent.findViewById(R.id.total_divider);
        divider.setVisibility(View.GONE);
        totalText = (TextView) parent.findViewById(R.id.total_text);
        payButton = (TextView) parent.findViewById(R.id.pay_button);
        payButton.setEnabled(false);
        payButton.setTextColor(getResources().getColor(R.color.text_gray));

        listView = (HFreeListView) parent.findViewById(R.id.list_items);
        adapter = new AdapterHost();
        listView.setAdapter(adapter);
        ((TextView) parent.findViewById(R.id.title_right_button)).setOnClickListener(new MyPackageHistoryClickListener(this));
        backButton.setOnClickListener(new MyPackageBackClickListener(this));
        payButton.setOnClickListener(new MyPackageOrderClickListener(this));
        loadOrderList();
    }

    /**
     * Adds an image row to the same AdapterHost that holds the headers. It is inflated with no
     * parent, so the layout_ attributes on the layout root are not applied.
     */
    final void addImage() {
        Log.i(TAG, "addImg");
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_package_image, null, false);

        ImageView iv = (ImageView) view.findViewById(R.id.package_image);
        iv.setImageResource(R.drawable.icon_add_package);
        adapter.addView(view);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks slaveUrl, not accessUrl, for the detail of the package at pos. pos goes to the listener
     * so the response can be matched to its index.
     */
    final void loadPackageDetail(final int pos) {
        final String serverUrl = AppSettings.slaveUrl + "feemanager/ordermanager/get_package_info";
        RequestParams para = new RequestParams();
        para.put("accesstoken", AppSettings.accessToken);
        para.put("packageid", packageIds.get(pos));
        JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, serverUrl, para, new PackageDetailResponseListener(this, pos));
    }

    /**
     * orderRecords is emptied before the request so that a reload drops old records. The request
     * asks for page 1, up to 500 records, for homeId with targettype 3.
     */
    private void loadOrderList() {
        orderRecords.clear();
        final String serverUrl = AppSettings.accessUrl + "feemanager/ordermanager/get_order_list";
        RequestParams para = new RequestParams();
        para.put("accesstoken", AppSettings.accessToken);
        para.put("targetid", "" + AppSettings.homeId);
        para.put("targettype", "3");
        para.put("pagenum", "500");
        para.put("pageidx", "1");
        JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, serverUrl, para, new OrderRecordResponseListener(this));
    }

    /**
     * Sends the rank id found at rankPos, and passes rankPos on to the listener.
     */
    final void loadVipInfo(int rankPos) {
        final String serverUrl = AppSettings.accessUrl + "vip/get_info";
        RequestParams para = new RequestParams();
        para.put("accesstoken", AppSettings.accessToken);
        para.put("rankid", "" + rankIds.get(rankPos));
        JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, serverUrl, para, new VipInfoResponseListener(this, rankPos));
    }

    /**
     * Clears packages, packageIds and rankIds together so their positions stay aligned, then asks
     * for the first page of 10 entries.
     */
    final void loadPackageList() {
        packages.clear();
        packageIds.clear();
        rankIds.clear();
        final String serverUrl = AppSettings.accessUrl + "vip/get_list";
        RequestParams para = new RequestParams();
        para.put("accesstoken", AppSettings.accessToken);
        para.put("pagenum", "10");
        para.put("pageidx", "1");
        JSONApiHelper.callJSONAPI(getActivity(), JSONApiHelper.CallbackType.NoCache, serverUrl, para, new RankResponseListener(this));
    }

    /**
     * Adds up the first price amount times the month count over the checked packages, skipping any
     * that are unchecked, have no count or have no price. For example, checked rows of 1500×3 and
     * 2000×1 give 6500, shown as "合计:￥65.0". A total of zero disables the pay button and turns it
     * gray.
     */
    final void updateTotal() {
        int total = 0;
        for (PackageItem item : packages) {
            System.out.println("  " + item.getPackageId());
            if (checkedStates.get(item.getPackageId()) == null || !checkedStates.get(item.getPackageId())) {
                continue;
            }

            if (monthCounts.get(item.getPackageId()) == null)
                continue;

            if (item.getDetail().getPrice() == null || item.getDetail().getPrice().size() <= 0)
                continue;

            total += item.getDetail().getPrice().get(0).getAmount() * monthCounts.get(item.getPackageId());
        }

        if (total == 0) {
            payButton.setEnabled(false);
            payButton.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            payButton.setEnabled(true);
            payButton.setTextColor(getResources().getColor(R.color.white_bg));
        }
        totalText.setText("合计:￥" + total * 1.0 / 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews runs on the newly inflated layout before the view is returned, so its
        // findViewById lookups search only this layout.
        View view = inflater.inflate(R.layout.fragment_my_package, container, false);
        initViews(view);
        return view;
    }

    public static String TAG = "MyPackageFragemnt";

    Handler handler = new MyPackageHandler(this);


}
