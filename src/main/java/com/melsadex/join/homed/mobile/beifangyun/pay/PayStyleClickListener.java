/*
 * Switches the chosen payment style when one of the three option rows is clicked. Each case sets
 * activity.payStyle, then redraws the three indicator views: one gets the selected text and theme
 * colour, the other two the unselected text and gray. Clicking the style already chosen returns
 * early, so nothing is redrawn.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class PayStyleClickListener implements View.OnClickListener {
	final PayActivity activity;
	
	PayStyleClickListener(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_credit_card:
			// The credit card row sets the balance style and marks alipayView selected; it is also
			// ignored while alipayView's tag is "no".
			if (activity.payStyle == PayActivity.PAY_STYLE.balance || activity.alipayView.getTag().equals("no")) return;
			activity.payStyle = PayActivity.PAY_STYLE.balance;
			activity.alipayView.setText(activity.getResources().getString(R.string.checkbox_selected));
			activity.alipayView.setTextColor(activity.getResources().getColor(R.color.theme_color));
			activity.balanceView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.balanceView.setTextColor(activity.getResources().getColor(R.color.gray2));
			activity.wxpayView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.wxpayView.setTextColor(activity.getResources().getColor(R.color.gray2));
			break;
		case R.id.item_alipay:
			// The alipay row marks wxpayView as the selected indicator.
			if (activity.payStyle == PayActivity.PAY_STYLE.alipay) return;
			activity.payStyle = PayActivity.PAY_STYLE.alipay;
			activity.wxpayView.setText(activity.getResources().getString(R.string.checkbox_selected));
			activity.wxpayView.setTextColor(activity.getResources().getColor(R.color.theme_color));
			activity.balanceView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.balanceView.setTextColor(activity.getResources().getColor(R.color.gray2));
			activity.alipayView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.alipayView.setTextColor(activity.getResources().getColor(R.color.gray2));
			break;
		case R.id.item_wxpay:
			// The wxpay row marks balanceView as the selected indicator; clicks on views with
			// other ids fall through the switch untouched.
			if (activity.payStyle == PayActivity.PAY_STYLE.wxpay) return;
			activity.payStyle = PayActivity.PAY_STYLE.wxpay;
			activity.balanceView.setText(activity.getResources().getString(R.string.checkbox_selected));
			activity.balanceView.setTextColor(activity.getResources().getColor(R.color.theme_color));
			activity.wxpayView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.wxpayView.setTextColor(activity.getResources().getColor(R.color.gray2));
			activity.alipayView.setText(activity.getResources().getString(R.string.checkbox_unselected));
			activity.alipayView.setTextColor(activity.getResources().getColor(R.color.gray2));
			break;
		}
	}
}
