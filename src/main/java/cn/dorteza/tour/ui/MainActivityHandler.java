/*
 * Handler that writes the String in each message's obj into the city label of MainActivity's hotel
 * search.
 */
package cn.dorteza.tour.ui;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {
	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.searchHotel.cityLabel.setText((String) msg.obj);
	}
}
