/*
 * Opens HotelDetailActivity for a tapped row. It passes every extra the list screen holds, plus
 * the chosen HotelEntity under the hoteldetail key, and plays the in-from-down transition. Rows
 * whose adapter item is not a HotelEntity do nothing.
 */
package cn.dorteza.tour.ui.station;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.HotelEntity;

final class HotelListItemClickListener implements AdapterView.OnItemClickListener {
	final HotelListActivity activity;

	HotelListItemClickListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		if (adapterView.getAdapter().getItem(position) instanceof HotelEntity) {
			HotelEntity hotel = (HotelEntity) adapterView.getAdapter().getItem(
					position);

			Intent intent = new Intent(activity.context,
					HotelDetailActivity.class);

			intent.putExtras(activity.extras);
			intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
			activity.context.startActivity(intent);
			((Activity) activity.context).overridePendingTransition(
					R.anim.in_from_down, R.anim.out_to_none);
		}
	}
}
