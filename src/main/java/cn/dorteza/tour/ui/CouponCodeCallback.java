/*
 * Handles the server answer to a coupon request. A successful CouponEntity opens the result dialog
 * with the user money, and a null or unsuccessful answer or a failed request opens it with an
 * empty string. When the coupon carries a member id, that id is stored in preferences and in
 * YddStationApplicaotion.memberId, and the stored name and email are set to empty. The loading
 * view is hidden after both success and failure.
 */
package cn.dorteza.tour.ui;

import android.text.TextUtils;
import android.view.View;

import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.CouponEntity;
import cn.dorteza.tour.utils.AppPrefs;

import com.google.gson.Gson;

final class CouponCodeCallback extends ApiCallback {
	final CouponCode couponCode;

	CouponCodeCallback(CouponCode couponCode) {
		this.couponCode = couponCode;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object obj) {
		String result = (String) obj;
		CouponEntity coupon = new Gson().fromJson(result, CouponEntity.class);
		if (coupon != null && coupon.getResult().isSuccess()) {
			CouponCode.showResultDialog(couponCode, String.valueOf(coupon.getAppCoupon().getUserMoney()));
			if (!TextUtils.isEmpty(coupon.getAppCoupon().getMid())) {
				AppPrefs.setMemberId(couponCode.context, coupon.getAppCoupon().getMid());
				YddStationApplicaotion.memberId = coupon.getAppCoupon().getMid();
				AppPrefs.setUserName(couponCode.context, "");
				AppPrefs.setUserEmail(couponCode.context, "");
			}
		} else {
			CouponCode.showResultDialog(couponCode, "");
		}
		couponCode.loadingView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
		CouponCode.showResultDialog(couponCode, "");
		couponCode.loadingView.setVisibility(View.INVISIBLE);
	}
}
