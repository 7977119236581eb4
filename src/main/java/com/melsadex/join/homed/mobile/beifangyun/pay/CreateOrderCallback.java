/*
 * Handles the HTTP reply to an order-creation request made from OrderDetailActivity. When the JSON
 * body has ret 0, it opens PayActivity with the new order id, a computed fee and details copied
 * from the activity's own launch intent, then finishes the activity. Any other ret value, or a
 * body that fails to parse, shows a short toast and backs out instead. The callback reads payType,
 * priceItem, vipPackage and vodId directly from the activity, so those fields must be set before
 * the reply arrives.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import cn.ipanel.android.net.http.HttpResponseCallback;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback extends HttpResponseCallback
{
    CreateOrderCallback(OrderDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response)
    {
        try
        {
            Log.d("OrderDetailActivity", "create_order result:"+response);
            JSONObject jsonObject = new JSONObject(response);
            // Only ret 0 counts as success. getInt throws JSONException when ret is absent, which
            // lands in the catch below.
            if(0 == jsonObject.getInt("ret"))
            {
                String orderid =jsonObject.getString("order_id");
                Log.i("OrderDetailActivity","order_id:" + orderid);
                Intent intent=new Intent(activity,PayActivity.class);
                intent.putExtra("order_id",orderid);
                // payType 0 prices the order from priceItem; any other value uses vipPackage.
                if(activity.payType==0)
                {
                    if (null == activity.priceItem.getPrice() || activity.priceItem.getPrice().size()<=0)
                        intent.putExtra("order_fee",0);
                    else {
                        int count=activity.getIntent().getIntExtra("package_count", 1);
                        int price=activity.priceItem.getPrice().get(0).getAmount();
                        // The fee is the first price amount times package_count, which defaults to
                        // 1. For example, 3 packages at 500 give 1500.
                        intent.putExtra("order_fee", count*price);
                    }
                }
                else {
                    if (null == activity.vipPackage.getPrice() || activity.vipPackage.getPrice().size()<=0)
                        intent.putExtra("order_fee",0);
                    else{
                        int count=activity.getIntent().getIntExtra("package_count", 1);
                        int price=activity.vipPackage.getPrice().get(0).getAmount();
                        intent.putExtra("order_fee", count*price);
                    }
                }
                intent.putExtra("vodid", activity.vodId);
                intent.putExtra("series_id", activity.getIntent().getStringExtra("series_id"));
                intent.putExtra("type",activity.getIntent().getIntExtra("type",-1));
                intent.putExtra("name",activity.getIntent().getStringExtra("name"));
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                Toast.makeText(activity, "下单失败", Toast.LENGTH_SHORT).show();
                activity.onBackPressed();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(activity,"下单失败:json解析异常",Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        }
        // Runs after both the success and the failure paths, so the base callback is still
        // notified.
        super.onSuccess(response);
    }

    final OrderDetailActivity activity;
}
