/*
 * Handles the done button of the coupon result dialog. When the trimmed label is "确定" the button
 * only dismisses the dialog. Any other label starts MainActivity with a fade transition and
 * finishes the coupon screen.
 */
package cn.dorteza.tour.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class CouponDoneClickListener implements View.OnClickListener {
	final CouponCode couponCode;
	final Button doneBtn;

	CouponDoneClickListener(CouponCode couponCode, Button doneBtn) {
		this.couponCode = couponCode;
		this.doneBtn = doneBtn;
	}

	@Override
	public void onClick(View v) {
		if (!"确定".equals(doneBtn.getText().toString().trim())) {
			Intent intent = new Intent(couponCode, MainActivity.class);
			couponCode.startActivity(intent);
			couponCode.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			couponCode.finish();
		} else {
			couponCode.dialog.dismiss();
		}
	}
}
