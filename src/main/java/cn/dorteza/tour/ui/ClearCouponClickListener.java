/*
 * Closes the coupon dialog and, unless the coupon value is an empty string, also clears both the
 * phone and coupon inputs.
 */
package cn.dorteza.tour.ui;

import android.view.View;

final class ClearCouponClickListener implements View.OnClickListener {
	final CouponCode couponCode;
	final String couponValue;

	ClearCouponClickListener(CouponCode couponCode, String couponValue) {
		this.couponCode = couponCode;
		this.couponValue = couponValue;
	}

	@Override
	public void onClick(View v) {
		couponCode.dialog.dismiss();
		if (!"".equals(couponValue)) {
			couponCode.phoneInput.setText("");
			couponCode.couponInput.setText("");
		}
	}
}
