/*
 * Closes the share dialog and opens SinaShareActivity with share flag 1 and activity.hotel, which
 * HotelDetailCallback sets once the details parse.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.SinaShareActivity;

final class HotelSinaShareClickListener implements View.OnClickListener {

	final HotelDetailActivity activity;

	HotelSinaShareClickListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.shareDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity.context, SinaShareActivity.class);
		intent.putExtra("cn.dorteza.tour.shareflag", 1);
		intent.putExtra("cn.dorteza.tour.hoteldetail", activity.hotel);
		activity.startActivity(intent);

		// overridePendingTransition has to come right after startActivity to apply to this launch.
		activity.overridePendingTransition(R.anim.in_from_down,
				R.anim.out_to_none);
	}
}
