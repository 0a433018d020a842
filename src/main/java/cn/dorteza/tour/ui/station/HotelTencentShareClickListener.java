/*
 * Closes the share dialog and opens TencentShareActivity with share flag 1 and the hotel that
 * HotelDetailCallback stored on the activity.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.TencentShareActivity;

final class HotelTencentShareClickListener implements View.OnClickListener {
	final HotelDetailActivity activity;

	HotelTencentShareClickListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.shareDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity.context, TencentShareActivity.class);
		intent.putExtra("cn.dorteza.tour.shareflag", 1);
		intent.putExtra("cn.dorteza.tour.hoteldetail", activity.hotel);
		activity.startActivity(intent);

		// This follows startActivity so the in-from-down animation applies to this launch.
		activity.overridePendingTransition(R.anim.in_from_down,
				R.anim.out_to_none);
	}
}
