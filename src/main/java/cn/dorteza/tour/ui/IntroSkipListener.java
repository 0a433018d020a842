/*
 * Skip button on the intro. It opens CouponCode when the stored coupon preference is set and
 * MainActivity otherwise; in both cases it fades across and finishes the intro.
 */
package cn.dorteza.tour.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class IntroSkipListener implements View.OnClickListener {


	final AppIntroActivity introActivity;
	IntroSkipListener(AppIntroActivity introActivity) {
		this.introActivity = introActivity;
	}

	@Override
	public final void onClick(View arg0) {
		// Any value other than the empty string, including null, counts as set and leads to
		// CouponCode.
		if(!"".equals(introActivity.getPrefValue(AppIntroActivity.COUPON_PREF_KEY))){
			Intent intent = new Intent(introActivity, CouponCode.class);
			Log.e("跳转到优惠码页面","跳转到优惠码页面");
			introActivity.startActivity(intent);
			introActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			introActivity.finish();
		}else{
			Intent intent = new Intent(introActivity, MainActivity.class);
			introActivity.startActivity(intent);
			introActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			introActivity.finish();
		}
	}
}
