/*
 * Sets minPrice and maxPrice from the picked dialog item, then reloads the hotel list from the
 * first page. Item 3 sets 500 with maxPrice 0, and item 4 sets both to 0. Any other index keeps
 * the current bounds but still reloads.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

final class HotelPriceFilterListener implements DialogInterface.OnClickListener {
	final HotelListActivity activity;

	HotelPriceFilterListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.minPrice = 0;
			activity.maxPrice = 150;
			break;
		case 1:
			activity.minPrice = 150;
			activity.maxPrice = 300;
			break;
		case 2:
			activity.minPrice = 300;
			activity.maxPrice = 500;
			break;
		case 3:
			activity.minPrice = 500;
			activity.maxPrice = 0;
			break;
		case 4:
			activity.minPrice = 0;
			activity.maxPrice = 0;
			break;
		default:
			break;
		}
		// "busy" lets HotelListCallback tell an empty filtered result from an ordinary empty page.
		activity.loadState = "busy";
		activity.resetList();
		HotelListActivity.resetAllSortViews(activity);
		activity.loadHotels();
	}
}
