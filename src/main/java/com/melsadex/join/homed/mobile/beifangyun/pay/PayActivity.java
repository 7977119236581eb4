/*
 * A payment-method screen for an existing order. onCreate reads the order id and the fee from the
 * intent, builds the views, and starts a balance request whose reply goes to a
 * BalanceResponseListener. The three method rows share one PayStyleClickListener and the pay
 * button has a PayConfirmClickListener, while payStyle (wxpay by default) picks the mode that is
 * sent. submitPay greys the button, shows a loading panel and posts a JSON request with the order
 * id, a payment mode derived from payStyle and the device's IPv4 address. It passes the reply to a
 * PayResultCallback. mHandler is a PayResultHandler bound to this activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.http.HttpPostHelper;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    /**
     * submitPay maps each of these three styles to a numeric paymentmode.
     */
    enum PAY_STYLE {
        alipay,wxpay,balance
    }
    TextView wxpayView;
    TextView balanceView;
    TextView alipayView;
    private TextView payButton;
    String orderId;
    NewsActionPanel loadingDialog;

    /**
     * Unless a row click changes it, a payment goes out with paymentmode 4.
     */
    PAY_STYLE payStyle = PAY_STYLE.wxpay;
    /**
     * The order fee in yuan, converted from fen in onCreate before initViews shows it.
     */
    double amount = 0.0 ;
    boolean balanceEnabled = true;
    TextView remainingView;

    private Handler mHandler = new PayResultHandler(this);

    /**
     * Field initialisers run before onCreate, so both listeners exist by the time initViews
     * attaches them.
     */
    View.OnClickListener paymentClickListener = new PayStyleClickListener(this);

    View.OnClickListener payClickListener = new PayConfirmClickListener(this);

    // Returns the first non-loopback IPv4 address of the device, or null.
    private String getLocalIpAddress(){
        try {
            // Walks the interfaces and their addresses in enumeration order. The first
            // non-loopback address that passes the IPv4 check is returned, and IPv6 addresses are
            // skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipv4;
                        if(InetAddressUtils.isIPv4Address(ipv4=inetAddress.getHostAddress().toString())) {
                            Log.i("PayActivity", "ip:" + inetAddress.getHostAddress().toString());
                            return ipv4;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Reached when no address qualifies or any exception ended the search. org.json's put
        // removes a key given null, so spbillcreateipstring is then left out of paymentinfo.
        return null;
    }



    /**
     * Queries the balance of AppSettings.userId with the NoCache callback type, and the reply goes
     * to a BalanceResponseListener. It is called only from initViews, so once per creation.
     */
    private void loadBalance(){
        String url = AppSettings.accessUrl+"account/get_account_balance" +
            "?accesstoken="+AppSettings.accessToken +
            "&account="+AppSettings.userId+"&accounttype=2&currency=1";


        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url, null, new BalanceResponseListener(this));
    }

    private void initViews(){
        ((TextView)findViewById(R.id.title)).setText("选择支付方式");
        IconFont.applyToTextView((TextView)findViewById(R.id.text_home));
        payButton = (TextView) findViewById(R.id.btn_pay);
        // amount is already in yuan here: an order_fee of 1999 shows "立即付款:19.99元".
        payButton.setText("立即付款:"+amount+"元");
        remainingView = (TextView) findViewById(R.id.text_balance);
        wxpayView = (TextView) findViewById(R.id.text_wxpay);
        IconFont.applyToTextView(wxpayView);

        balanceView = (TextView) findViewById(R.id.text_credit);
        IconFont.applyToTextView(balanceView);

        alipayView = (TextView) findViewById(R.id.text_alipay);
        IconFont.applyToTextView(alipayView);

        alipayView.setTag("ok");
        payButton.setOnClickListener(payClickListener);
        findViewById(R.id.item_wxpay).setOnClickListener(paymentClickListener);
        findViewById(R.id.item_credit_card).setOnClickListener(paymentClickListener);
        findViewById(R.id.item_alipay).setOnClickListener(paymentClickListener);
        ((TextView)findViewById(R.id.text_home)).setOnClickListener(new PayBackClickListener(this));
        // The button starts enabled with white text; submitPay later makes it unclickable and
        // greys it.
        payButton.setEnabled(true);
        payButton.setTextColor(getResources().getColor(R.color.white_bg));

        loadBalance();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a string; submitPay checks it for emptiness and then parses it as an int.
        orderId = getIntent().getStringExtra("order_id");
        // The fee arrives in fen, and a missing extra defaults to 1 fen, which is 0.01 yuan after
        // the division below.
        amount = getIntent().getIntExtra("order_fee", 1);
        // Floating-point division, e.g. 2500 becomes 25.0.
        amount = amount * 1.0 / 100;

        setContentView(R.layout.activity_pay);
        // Created before initViews so that the panel exists for any later submitPay.
        loadingDialog = new NewsActionPanel(this);
        initViews();
    }

    final void submitPay(){
        // A null or empty order id stops here with a toast, before the button or panel state
        // changes.
        if(TextUtils.isEmpty(orderId)){
            Toast toast = Toast.makeText(this, "订单号错误", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // The button is made unclickable and greyed before the request so a second tap cannot post
        // twice. Nothing in this method restores it.
        payButton.setClickable(false);
        payButton.setTextColor(getResources().getColor(R.color.text_gray));
        loadingDialog.showLoading("正在准备支付...");
        String url = AppSettings.slaveUrl + "feemanager/ordermanager/pay";

        HttpPostHelper httpHelper = new HttpPostHelper();

        StringEntity entity = null;

        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accesstoken", AppSettings.accessToken);
            // A non-numeric id throws NumberFormatException, which is not among the exceptions
            // caught below.
            jsonObject.put("orderid", Integer.parseInt(orderId));
            // wxpay sends 4, alipay sends 5 and balance sends 1.
            if(payStyle == PAY_STYLE.wxpay)
                jsonObject.put("paymentmode", 4);
            else if(payStyle == PAY_STYLE.alipay)
                jsonObject.put("paymentmode", 5);
            else if(payStyle == PAY_STYLE.balance)
                jsonObject.put("paymentmode", 1);
            JSONObject paymentInfoObject = new JSONObject();
            // The signature is sent empty and the trade type is fixed to "APP".
            paymentInfoObject.put("sign", "");
            paymentInfoObject.put("tradetype", "APP");
            paymentInfoObject.put("spbillcreateipstring", getLocalIpAddress());
            jsonObject.put("paymentinfo", paymentInfoObject);
            // The body is encoded as UTF-8; StringEntity's constructor declares
            // UnsupportedEncodingException.
            entity = new StringEntity(jsonObject.toString(), "UTF-8");

            Log.d("PayActivity", "pay para: orderid=" + orderId + ", paymentinfo=" + paymentInfoObject.toString());
        }
        catch (JSONException e){
            // Either failure logs the cause, shows "购买失败" and returns before any request is sent.
            Log.d("PayActivity", "JSONException:" + e.toString());

            Toast toast = Toast.makeText(this, "购买失败", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        catch (UnsupportedEncodingException e){
            Log.d("PayActivity", "UnsupportedEncodingException:" + e.toString());
            Toast toast = Toast.makeText(this, "购买失败", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }


        // An asynchronous POST of the JSON body labelled text/html. The result goes to a
        // PayResultCallback that holds this activity.
        httpHelper.postAsync(
            this,
            url,
            entity,
            "text/html",
            new PayResultCallback(this));

    }
}
