/*
 * Forwards any item click to selectCheckInDay with the clicked view and the tag "2". The position
 * and id are not passed on.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;
import android.widget.AdapterView;

final class DateChoiseSecondItemListener implements AdapterView.OnItemClickListener {

	final StageDateChoiseActivity activity;

	DateChoiseSecondItemListener(StageDateChoiseActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StageDateChoiseActivity.selectCheckInDay(activity, view, "2");
	}
}
