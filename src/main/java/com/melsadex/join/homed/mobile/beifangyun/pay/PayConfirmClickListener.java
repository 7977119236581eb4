/*
 * Confirms a payment: with wxpay chosen while balanceEnabled is false, only a message is shown in
 * the loading dialog; every other case calls submitPay.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class PayConfirmClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayConfirmClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.payStyle == PayActivity.PAY_STYLE.wxpay && !activity.balanceEnabled) {
			activity.loadingDialog.showMessage("微信版本号不支持");
		} else {
			activity.submitPay();
		}
	}
}
