package cn.dorteza.tour.ui.station;

import android.view.View;

/**
 * Same as the confirm listener, except shareToWechat gets false.
 */
final class HotelDetailCancelListener implements View.OnClickListener {
	final HotelDetailActivity activity;

	HotelDetailCancelListener(HotelDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareToWechat(false);
	}
}
