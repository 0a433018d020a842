/*
 * Hides the bottom bar on any touch of the list. Returning false leaves the touch to the list
 * itself.
 */
package cn.dorteza.tour.ui.station;

import android.view.MotionEvent;
import android.view.View;

final class HotelListTouchListener implements View.OnTouchListener {

	final HotelListActivity activity;

	HotelListTouchListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.bottomBar.setVisibility(View.GONE);
		return false;
	}

}
