package cn.dorteza.tour.ui.station;

import android.view.View;

/**
 * Closes the share dialog and calls shareToWechat with true; the cancel listener passes false.
 */
final class HotelDetailConfirmListener implements View.OnClickListener {
	final HotelDetailActivity activity;

	HotelDetailConfirmListener(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		activity.shareToWechat(true);
	}
}
