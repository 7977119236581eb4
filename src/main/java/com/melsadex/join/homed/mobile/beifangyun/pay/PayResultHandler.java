/*
 * Shows the outcome of a payment. A message whose what is 1 carries the raw result string, which
 * is wrapped in PayResult so its status can be compared; messages with other what values are
 * ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

class PayResultHandler extends Handler {
	final PayActivity activity;
	
	PayResultHandler(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult result = new PayResult((String) msg.obj);
			Log.i("PayActivity", (String) msg.obj);

			result.getResult();
			String resultStatus = result.getResultStatus();
			Log.i("PayActivity", "resultStatus:  " + resultStatus);
			// Status "9000" shows the success toast and "8000" the one saying the result is being
			// confirmed; any other status, null included, shows the failure toast.
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	};
}
