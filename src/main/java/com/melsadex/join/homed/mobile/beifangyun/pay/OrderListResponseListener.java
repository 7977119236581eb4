/*
 * Handles the order-list reply for the payment history screen. It parses the JSON into records,
 * hands each one to the activity's addRecord, then appends a month header and a record adapter for
 * each non-empty group in recordsByMonth to the activity's combined adapter. The list and empty
 * views are swapped depending on whether any groups exist, and a null reply shows a failure toast.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.OrderRecordListObject;

import java.util.List;
import java.util.Map;

class OrderListResponseListener implements JSONApiHelper.StringResponseListener {
    final PayHistoryListActivity activity;

    OrderListResponseListener(PayHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if(response!=null){
            Log.i(PayHistoryListActivity.TAG,"get_order_list:"+response);
            Gson gson =new Gson();
            OrderRecordListObject records= gson.fromJson(response, OrderRecordListObject.class);
            // A reply without records returns before touching any view, so whatever was showing
            // stays.
            if(records==null||records.getOrderInfoList()==null||records.getOrderInfoList().size()<=0)
                return;

            List<OrderRecordListObject.OrderRecordInfo> tempList=records.getOrderInfoList();
            Log.i(PayHistoryListActivity.TAG,"tempList.size:"+tempList.size());
            for(OrderRecordListObject.OrderRecordInfo info:tempList){
                // Each record goes to addRecord together with its order time; the resulting groups
                // are read back from recordsByMonth below.
                activity.addRecord(info.getOrder_time(),info);
            }
            // With no groups, the empty view replaces the list, but only if the list was showing.
            if(activity.recordsByMonth==null||activity.recordsByMonth.size()==0){
                if(activity.listView.getVisibility()==View.VISIBLE){
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                return;
            }
            Log.i(PayHistoryListActivity.TAG,"dataListMap.size:"+activity.recordsByMonth.size());
            if(activity.listView.getVisibility()!=View.VISIBLE) {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
            // Groups are added in the map's iteration order. Each group's header is added before
            // its adapter, so the header sits above its records.
            for(Map.Entry<String,List<OrderRecordListObject.OrderRecordInfo>> entry:activity.recordsByMonth.entrySet()){
                if(entry.getValue()==null||entry.getValue().size()==0)
                {
                    Log.i(PayHistoryListActivity.TAG,"continue");
                    continue;
                }
                Log.i(PayHistoryListActivity.TAG,"entry:"+entry.getKey()+"  "+entry.getValue().size());
                activity.addMonthHeader(entry.getKey());
                Log.i(PayHistoryListActivity.TAG,"addAdapter");
                activity.adapter.addAdapter(activity.new OrderRecordAdapter(activity, entry.getValue()));
                activity.adapter.notifyDataSetChanged();
            }
            Log.i(PayHistoryListActivity.TAG,"addAdapter end");
        }
        else{
            Toast.makeText(activity,"获取套餐信息失败",Toast.LENGTH_SHORT).show();
        }
    }
}
