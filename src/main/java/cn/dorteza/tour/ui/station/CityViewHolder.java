/*
 * Caches one city row's views, so getView can rebind a recycled row without looking them up again.
 */
package cn.dorteza.tour.ui.station;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 城市列表的ViewHolder
 *
 */
final class CityViewHolder {
	final CityListAdapter adapter;
	TextView cityName;
	ImageView flag;
	TextView sectionHeader;
	
	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
