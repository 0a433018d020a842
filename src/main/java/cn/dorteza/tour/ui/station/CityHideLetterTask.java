/*
 * Hides the city list's letter overlay when run, so the overlay can be removed after a delay.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

/**
 * @Description 隐藏显示字母的任务
 *
 */
final class CityHideLetterTask implements Runnable {

	final CityListActivity activity;

	CityHideLetterTask(CityListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.overlayText.setVisibility(View.GONE);
	}

}
