/*
 * Handles a tap on one city row. It copies that entry's name and place id onto the activity and
 * returns them as the activity result when the place id is present. Then it closes the activity.
 */
package cn.dorteza.tour.ui.station;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * @Description 城市列表项的点击监听器
 *
 */
final class CityItemClickListener implements View.OnClickListener {
	
	final CityListAdapter adapter;
	final int position;
	
	CityItemClickListener(CityListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// selectedCode gets the entry's name and selectedName gets its place id. The bundle below
		// keeps that pairing under its two keys.
		adapter.activity.selectedCode = this.adapter.provinces.get(position).getName();
		adapter.activity.selectedName = this.adapter.provinces.get(position).getPlaceId();
		if (!TextUtils.isEmpty(adapter.activity.selectedName)) {
			Bundle bundle = new Bundle();
			bundle.putString("cn.dorteza.hotel.cityname",
					adapter.activity.selectedCode);
			bundle.putString("cn.dorteza.hotel.placeid",
					adapter.activity.selectedName);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			adapter.activity.setResult(Activity.RESULT_OK, intent);
		}
		// finish runs even when the place id was empty, so such an entry closes the screen without
		// a result being set here.
		adapter.activity.finish();
		adapter.activity.afterFinish();					
	}

}
