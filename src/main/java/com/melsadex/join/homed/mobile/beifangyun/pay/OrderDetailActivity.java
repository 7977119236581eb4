/*
 * Acts as the checkout screen for one order: it reads the order from the launching intent, shows
 * its name and price, and createOrder posts a create_order request. The pay_type extra picks the
 * source: 0 uses the serialized price target item together with a vod id, and any other value uses
 * the serialized VIP package. onCreate must read payType before calling initViews and then
 * bindOrderInfo, because bindOrderInfo branches on payType and fills views that initViews looks
 * up. package_count multiplies both the price shown and the duration ordered.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.http.HttpPostHelper;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.PriceInfoObject;
import com.melsadex.join.homed.entity.VipPackageInfo;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class OrderDetailActivity extends BaseActivity {
    TextView nameView;

    private TextView priceView;
    private TextView payButton;

    private TextView totalPriceView;
    TextView totalView;

    /**
     * Only one of priceItem and vipPackage is used, chosen by payType; bindOrderInfo reads both
     * from intent extras.
     */
    PriceInfoObject.PriceTargetItem priceItem = null;
    VipPackageInfo vipPackage = null;
    String vodId = "";
    int payType = 0;
    View.OnClickListener payClickListener = new OrderDetailPayClickListener(this);


    public static final String units[] = { "次", "天", "月", "年" };

    /**
     * Stops with a toast when the object for the current payType is missing or vodId is empty,
     * whatever the pay type. The body nests a buy object holding the target, the program, the
     * device id as verify code and an orderduration. It is posted as a UTF-8 string entity with
     * content type text/html, and CreateOrderCallback handles the reply.
     */
    final void createOrder() {
        if((payType == 0 && priceItem == null) || (payType == 1 && vipPackage == null)||TextUtils.isEmpty(vodId)){
            Toast.makeText(this,"下单失败:缺少入参",Toast.LENGTH_SHORT).show();
            return ;
        }
        String url = AppSettings.slaveUrl + "feemanager/ordermanager/create_order";

        StringEntity se = null;
        final String CHARSET = "UTF-8";
        HttpPostHelper client = new HttpPostHelper();

        try {

            JSONObject para = new JSONObject();
            para.put("accesstoken", AppSettings.accessToken);
            JSONObject buy = new JSONObject();
            if(payType == 0){
                buy.put("targetid", priceItem.getTarget_id());
                buy.put("targettype", priceItem.getTarget_type());
                // For type 0 the program is the vod id. For a VIP package the package id fills
                // both targetid and programid.
                buy.put("programid", vodId);
            }else{
                buy.put("targetid", vipPackage.getPackage_id());
                buy.put("targettype", vipPackage.getTarget_type());
                buy.put("programid", vipPackage.getPackage_id());
            }
            buy.put("verifycode", AppSettings.deviceId);
            buy.put("effectivetime", 1);
            buy.put("isreorder", 1);
            JSONObject orderDuration = new JSONObject();
            if(payType == 0){
                // The duration value is the item's usable duration value times package_count, sent
                // as a string: a value of 30 with a count of 3 sends "90". The unit is passed
                // through unchanged.
                orderDuration.put("value", priceItem.getUsable_duration().getValue() * getIntent().getIntExtra("package_count", 1) + "");
                orderDuration.put("unit", priceItem.getUsable_duration().getUnit() + "");
            }else{
                orderDuration.put("value", vipPackage.getUsable_duration().getValue() * getIntent().getIntExtra("package_count", 1) + "");
                orderDuration.put("unit", vipPackage.getUsable_duration().getUnit() + "");
            }
            buy.put("orderduration", orderDuration);

            para.put("buy", buy);
            se = new StringEntity(para.toString(), CHARSET);

            Log.d("OrderDetailActivity","create_order para:"+para.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.postAsync(this, url, se, "text/html", new CreateOrderCallback(this));
    }

    /**
     * For type 0, priceItem must be present, and for any other type vipPackage must be present,
     * since the name is read from it without a check. Each price is package_count times the first
     * price amount over 100, worked out in double because 1.0 enters the product early: a count of
     * 3 and an amount of 1500 show "45.0元". The unit-price view and the total view get the same
     * product.
     */
    private void bindOrderInfo() {
        vodId = getIntent().getStringExtra("vodid");
        int packageCount = getIntent().getIntExtra("package_count", 1);
        priceItem = (PriceInfoObject.PriceTargetItem) getIntent().getSerializableExtra("package_item");
        vipPackage = (VipPackageInfo) getIntent().getSerializableExtra("vip_package");

        if(payType == 0){
            nameView.setText(priceItem.getTarget_name());

            if (priceItem.getPrice() != null && priceItem.getPrice().size() > 0)
                priceView.setText(packageCount  * 1.0 * priceItem.getPrice().get(0).getAmount() / 100 + "元");
            else
                priceView.setText("0元");

            if (priceItem.getPrice() != null && priceItem.getPrice().size() > 0)
                totalPriceView.setText(packageCount * 1.0 * priceItem.getPrice().get(0).getAmount() / 100 + "元");
            else
                totalPriceView.setText("0元");
        }else{
            nameView.setText(vipPackage.getName());

            if (vipPackage.getPrice() != null && vipPackage.getPrice().size() > 0)
                priceView.setText(packageCount  * 1.0 * vipPackage.getPrice().get(0).getAmount() / 100 + "元");
            else
                priceView.setText("0元");

            if (vipPackage.getPrice() != null && vipPackage.getPrice().size() > 0)
                totalPriceView.setText(packageCount * 1.0 * vipPackage.getPrice().get(0).getAmount() / 100 + "元");
            else
                totalPriceView.setText("0元");
        }
    }

    /**
     * Looks up the views that bindOrderInfo fills, sets up the pay and back buttons, and then
     * starts loadUserInfo.
     */
    private void initViews() {

        ((TextView) findViewById(R.id.title_center_text)).setText("收银台");
        payButton = (TextView) findViewById(R.id.order_pay_button);
        payButton.setOnClickListener(payClickListener);
        totalView = (TextView) findViewById(R.id.order_total);

        nameView = (TextView) findViewById(R.id.order_name);

        priceView = (TextView) findViewById(R.id.order_price_text);
        totalPriceView = (TextView) findViewById(R.id.total_price);


        IconFont.applyToTextView((TextView) findViewById(R.id.title_left));
        ((TextView) findViewById(R.id.title_left)).setOnClickListener(new OrderDetailBackClickListener(this));
        loadUserInfo();
    }

    /**
     * The access token goes in the query string and no request params are passed;
     * UserInfoResponseListener gets the reply.
     */
    public void loadUserInfo() {
        String accessUrl = AppSettings.accessUrl + "account/user/get_info?accesstoken=" + AppSettings.accessToken;

        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, accessUrl, null, new UserInfoResponseListener(this));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // payType is 0 when the extra is absent, and it must be set before bindOrderInfo runs.
        payType = getIntent().getIntExtra("pay_type",0);
        initViews();
        bindOrderInfo();
    }


}
