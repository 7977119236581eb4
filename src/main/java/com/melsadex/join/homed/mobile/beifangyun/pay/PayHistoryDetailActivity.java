/*
 * Displays one order record passed in the intent as "pay_detail": product, total in yuan, order
 * id, validity span, order time and payment method name. onCreate binds the views through
 * initViews. showRecord reads the extra on every onResume and leaves the views untouched when it
 * is missing.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.melsadex.join.homed.entity.OrderRecordListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.util.TimeUtils;

public class PayHistoryDetailActivity extends BaseActivity {

    /**
     * Indexed directly by the record's payment_mode, 0 through 5. Mode 4 shows 微信支付 and mode 5
     * shows 支付宝, matching what PayActivity sends for wxpay and alipay. A mode outside 0 to 5
     * throws ArrayIndexOutOfBoundsException in showRecord.
     */
    public final static String[] paymentModeNames = new String[]{
        "未知方式",
        "CA卡支付",
        "银行卡支付",
        "银联支付",
        "微信支付",
        "支付宝"
    };


    private TextView productNameView;
    private TextView sumView;
    private TextView orderIdView;
    private TextView validityView;
    private TextView orderTimeView;
    private TextView paymentModeView;

    private OrderRecordListObject.OrderRecordInfo orderRecord;

    private void showRecord(){
        orderRecord = (OrderRecordListObject.OrderRecordInfo)getIntent().getSerializableExtra("pay_detail");
        if(orderRecord == null)
            return ;
        productNameView.setText("" + orderRecord.getProduct_name());
        // The sum is in fen: 1990 shows "￥19.9".
        sumView.setText("￥" + orderRecord.getSum() * 1.0 / 100);
        orderIdView.setText(""+orderRecord.getOrder_id());

        // The validity runs from the order time to the expiry time, both formatted by
        // TimeUtils.formatDate.
        validityView.setText("有效期:" + TimeUtils.formatDate(orderRecord.getOrder_time()) +
            "至" + TimeUtils.formatDate(orderRecord.getExpired_time()));
        orderTimeView.setText(TimeUtils.formatDate(orderRecord.getOrder_time()));
        paymentModeView.setText(paymentModeNames[orderRecord.getPayment_mode()]);
    }


    private void initViews(){
        ((TextView)findViewById(R.id.title)).setText("消费详情");
        productNameView = (TextView) findViewById(R.id.product_name);
        sumView = (TextView) findViewById(R.id.sum);
        orderIdView = (TextView) findViewById(R.id.orderid);
        validityView = (TextView) findViewById(R.id.validity);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        paymentModeView = (TextView) findViewById(R.id.payment_mode);

        IconFont.applyToTextView((TextView) findViewById(R.id.text_home));

        ((TextView)findViewById(R.id.text_home)).setOnClickListener(new PayHistoryDetailBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history_detail);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on each resume and re-reads the same intent extra, so the
        // views are refilled every time.
        showRecord();
    }
}
