/*
 * Handles the order-list reply for MyPackageFragemnt. It parses the JSON with Gson and keeps
 * orders whose status is 1 and whose expiry lies after the current time. If any remain, it adds
 * header 1 and an OrderRecordAdapter to the fragment's combined adapter; otherwise it adds header
 * 0. On every path it then calls addImage and loadPackageList, so the package part of the screen
 * loads only after this reply arrives.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.OrderRecordListObject;
import com.melsadex.join.homed.util.TimeUtils;

class OrderRecordResponseListener implements JSONApiHelper.StringResponseListener
{
    OrderRecordResponseListener(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response)
    {
        if(null != response)
        {
            Log.i(MyPackageFragemnt.TAG, "get_order_list:" + response);
            Gson gson = new Gson();
            OrderRecordListObject orderRecord = gson.fromJson(response, OrderRecordListObject.class);

            if (orderRecord != null && orderRecord.getOrderInfoList()!=null&&orderRecord.getOrderInfoList().size() > 0) {
                Log.i(MyPackageFragemnt.TAG, "order size:" + orderRecord.getOrderInfoList().size());
                for (OrderRecordListObject.OrderRecordInfo item : orderRecord.getOrderInfoList()) {
                    // Expired_time is compared directly with TimeUtils.getCurrentTime, so both
                    // must use the same time unit.
                    if (item.getOrder_status() == 1 && item.getExpired_time() > TimeUtils.getCurrentTime())
                        fragment.orderRecords.add(item);
                }
                if (null != fragment.orderRecords && fragment.orderRecords.size()!=0) {
                    fragment.addHeader(1);
                    fragment.adapter.addAdapter(fragment.new OrderRecordAdapter(fragment.getActivity(), fragment.orderRecords));
                    fragment.adapter.notifyDataSetChanged();
                } else
                    fragment.addHeader(0);
            } else
                fragment.addHeader(0);
        }
        else
            fragment.addHeader(0);

        // Runs on every path, including a null response or an empty order list.
        fragment.addImage();
        fragment.loadPackageList();
    }

    final MyPackageFragemnt fragment;
}
