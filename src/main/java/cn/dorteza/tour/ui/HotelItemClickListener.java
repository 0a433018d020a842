/*
 * Opens HotelDetailActivity for the recommended hotel shown on one gallery page. The page position
 * indexes SearchHotel.slots, and that id is written into the shared hotel object before the object
 * is sent as an extra, so the detail screen gets the hotel of the tapped page. Check-in and
 * check-out strings come from DateUtils and go into the bundle. The screen opens with a right-in,
 * left-out transition.
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.station.HotelDetailActivity;
import cn.dorteza.tour.utils.DateUtils;

final class HotelItemClickListener implements View.OnClickListener {

	final HotelPageChangeListener pageListener;
	final int position;

	HotelItemClickListener(HotelPageChangeListener pageListener, int position) {
		this.pageListener = pageListener;
		this.position = position;
	}

	public void onClick(View v) {
		pageListener.hotel.hotel.setHotelId(pageListener.hotel.slots[position]);
		Intent intent = new Intent(pageListener.hotel.context, HotelDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("cn.dorteza.tour.checkin", DateUtils.dateAfterDays(1));
		bundle.putString("cn.dorteza.tour.checkout", DateUtils.dateAfterDays(2));
		intent.putExtras(bundle);
		intent.putExtra("cn.dorteza.tour.hoteldetail", pageListener.hotel.hotel);
		pageListener.hotel.context.startActivity(intent);
		((Activity) pageListener.hotel.context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);
	}
}
