/*
 * Lists the home's order history grouped by month. onCreate sets an AdapterHost as the list
 * adapter and calls loadRecords, which clears the grouping maps and requests up to 300 orders for
 * AppSettings.homeId, handing the reply to an OrderListResponseListener. addRecord files each
 * record under a two-character month key, or under "更早" when it is older than
 * TimeUtils.getRecentStartTime, and keeps a per-key total of paid amounts. addMonthHeader reads
 * that total when called, so it must run after every record for its key has gone through
 * addRecord. OrderRecordAdapter renders single records with status text, colours and click
 * handlers.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.OrderRecordListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.HFreeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayHistoryListActivity extends BaseActivity {
    static final String TAG = PayHistoryListActivity.class.getSimpleName();


    AdapterHost adapter;
    HFreeListView listView;
    TextView emptyView;

    /**
     * Keyed by the month key or "更早". Both maps are cleared at the start of each loadRecords.
     */
    Map<String, List<OrderRecordListObject.OrderRecordInfo>> recordsByMonth = new HashMap<String, List<OrderRecordListObject.OrderRecordInfo>>();
    /**
     * Totals in fen, counting only records whose order_status is 1.
     */
    Map<String, Integer> sumByMonth = new HashMap<String, Integer>();

    // Groups records by month; records older than the recent period go under "更早".
    // Only successfully paid records count toward the month's sum.
    final void addRecord(long time, OrderRecordListObject.OrderRecordInfo record){
        String monthKey = "更早";

        if(time>= TimeUtils.getRecentStartTime()){
            // The key is the two characters at positions 4 and 5 of formatCompactDate's output, so
            // that output must be at least six characters long.
            monthKey = TimeUtils.formatCompactDate(time).substring(4,6);
        }

        // The first record for a key creates its list.
        if(recordsByMonth.get(monthKey) == null){
            List<OrderRecordListObject.OrderRecordInfo> records = new ArrayList<OrderRecordListObject.OrderRecordInfo>();
            records.add(record);
            recordsByMonth.put(monthKey, records);

            // If the first record is unpaid, no sum entry is made; a later paid record then starts
            // from 0 through the null check below.
            if(record.getOrder_status() == 1){
                sumByMonth.put(monthKey, record.getSum());
            }

        }
        else{
            recordsByMonth.get(monthKey).add(record);
            if(record.getOrder_status() == 1){
                // Adds to any existing total: 1500 already stored plus a paid 800 stores 2300.
                int sum = sumByMonth.get(monthKey)!=null ? sumByMonth.get(monthKey).intValue() : 0;
                sumByMonth.put(monthKey, sum + record.getSum());
            }
        }
        Log.i(TAG, "key:"+monthKey+"  value.size:"+recordsByMonth.get(monthKey).size());
    }

    final void addMonthHeader(String key){
        Log.i(TAG, "addHeader");
        // Inflated with no parent because AdapterHost takes the finished view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_time_separate, null, false);
        if("更早".equals(key)){
            ((TextView)headerView.findViewById(R.id.header_month)).setText(key);
        }
        else
            ((TextView)headerView.findViewById(R.id.header_month)).setText(key + "月");
        // A key with no paid records shows 0, and 2300 fen shows "消费: ￥23.0元".
        int sum = sumByMonth.get(key)!=null?sumByMonth.get(key) : 0 ;
        ((TextView)headerView.findViewById(R.id.header_sum)).setText("消费: ￥"+sum * 1.0 /100+"元");
        // The header is appended after whatever the AdapterHost already holds, and the list is
        // refreshed on each header.
        adapter.addView(headerView);
        adapter.notifyDataSetChanged();
    }

    private void loadRecords(){
        // The maps are cleared before the request, so a reload does not add records onto the
        // previous groups.
        recordsByMonth.clear();
        sumByMonth.clear();
        String url = AppSettings.accessUrl + "feemanager/ordermanager/get_order_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("targetid", ""+AppSettings.homeId);
        params.put("targettype", "3");
        // Only the first page of at most 300 orders is requested.
        params.put("pagenum", "300");
        params.put("pageidx", "1");

        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, params, new OrderListResponseListener(this));
    }

    private void initViews(){

        listView = (HFreeListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.empty_text);

        TextView backView = (TextView) findViewById(R.id.text_home);
        IconFont.applyToTextView(backView);

        ((TextView)findViewById(R.id.title)).setText("消费记录");

        // adapter is assigned and set on the list in one statement. addMonthHeader uses it, so
        // initViews must run before loadRecords.
        listView.setAdapter(adapter=new AdapterHost());

        backView.setOnClickListener(new PayHistoryListBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history_list);
        initViews();
        // The records are loaded once, in onCreate; onResume does not reload them.
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Resource id 0 is passed because getView inflates item_pay_history itself.
     */
    class OrderRecordAdapter extends ArrayAdapter<OrderRecordListObject.OrderRecordInfo>{
        final PayHistoryListActivity activity = PayHistoryListActivity.this;

        public OrderRecordAdapter(Context context, List<OrderRecordListObject.OrderRecordInfo> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i(TAG, "getView:"+position);

            OrderRecordViewHolder viewHolder = null;

            // Nothing is recycled: each call builds a new holder and a new row and ignores
            // convertView.
            viewHolder = new OrderRecordViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_history, parent, false);

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.validityView = (TextView) convertView.findViewById(R.id.item_validity);
            viewHolder.actionView = convertView.findViewById(R.id.action_view);

            OrderRecordListObject.OrderRecordInfo orderRecordInfo = getItem(position);

            viewHolder.titleView.setText(orderRecordInfo.getProduct_name());
            viewHolder.dateView.setText(TimeUtils.formatDateTime(orderRecordInfo.getOrder_time()));
            // An out-of-range status is rewritten to 0 on the record itself, so a status of 7
            // shows "未支付" and also takes the unpaid colour below.
            if(orderRecordInfo.getOrder_status()<0 || orderRecordInfo.getOrder_status()>=statusNames.length)
                orderRecordInfo.setOrder_status(0);
            viewHolder.statusView.setText(statusNames[orderRecordInfo.getOrder_status()]);

            viewHolder.amountView.setText(orderRecordInfo.getSum() * 1.0 /100 + "元");
            viewHolder.validityView.setText("有效期:" + TimeUtils.formatDate(orderRecordInfo.getOrder_time()) +
                    "至" + TimeUtils.formatDate(orderRecordInfo.getExpired_time()));

            int colorRes;
            // A paid record shows its validity and hides the action view. Every other status does
            // the reverse and uses the other colour.
            if(orderRecordInfo.getOrder_status() == 1) {
                viewHolder.validityView.setVisibility(View.VISIBLE);
                viewHolder.actionView.setVisibility(View.GONE);

                colorRes = R.color.pay_status_paid;
            }
            else {
                viewHolder.validityView.setVisibility(View.GONE);
                viewHolder.actionView.setVisibility(View.VISIBLE);

                colorRes = R.color.pay_status_other;
            }
            viewHolder.amountView.setTextColor(getResources().getColor(colorRes));
            viewHolder.statusView.setTextColor(getResources().getColor(colorRes));

            // The action view of every unpaid row gets a new UnavailableClickListener.
            viewHolder.actionView.setOnClickListener(new UnavailableClickListener(this));

            // A click on the whole row goes to an OrderDetailClickListener that holds this row's
            // record.
            convertView.setOnClickListener(new OrderDetailClickListener(this, orderRecordInfo));

            return convertView;
        }

        class OrderRecordViewHolder{
            TextView titleView;
            TextView dateView;
            TextView statusView;
            TextView amountView;
            TextView validityView;
            View actionView;
        }
    }


    /**
     * Indexed by order_status 0 through 3. Index 1 is the paid state that addRecord sums and
     * getView colours.
     */
    private static final String[] statusNames = new String[]{
        "未支付",
        "支付成功",
        "支付失败",
        "支付中"
    };


}
