/*
 * Sorting and display happen only when the parsed result reports success; otherwise the server's
 * error message is shown. Sharing is enabled after any parsed response but not after a network
 * failure.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.model.HotelRoomList;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Loads rooms for the hotel detail screen. On success or failure it hides the date layout and
 * calls clearDatesChanged.
 */
final class HotelRoomCallback extends ApiCallback {
	final HotelDetailActivity activity;

	HotelRoomCallback(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onFailure(Throwable t, String strMsg) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.dateLayout.setVisibility(View.GONE);
		cn.dorteza.tour.utils.ToastUtils.showToast(activity.context,
				R.string.network_exception);
		HotelDetailActivity.clearDatesChanged(activity);
	}

	@Override
	protected void onSuccess(Object t) {
		String json = (String) t;
		activity.loadingLayout.setVisibility(View.GONE);

		Gson gson = new Gson();
		HotelRoomList hotelRoomList = gson.fromJson(json, HotelRoomList.class);

		if (hotelRoomList.getResult().isSuccess()) {
			if (activity.datesChanged)
				activity.roomList.clear();
			activity.roomList = hotelRoomList.getRooms();
			ArrayList<HotelRoomEntity> normal = new ArrayList<HotelRoomEntity>();
			ArrayList<HotelRoomEntity> temp = new ArrayList<HotelRoomEntity>();

			// Rooms available on every day are listed first
			for (int i = 0; i < activity.roomList.size(); i++) {
				HotelRoomEntity room = activity.roomList.get(i);
				if (room.hasRoomsEveryDay() == false) {
					normal.add(activity.roomList.get(i));
				} else {
					temp.add(activity.roomList.get(i));
				}
			}

			// The response's list object is reused as the sort target, so activity.roomList and
			// the list given to showRoomList are the same object. For example, rooms A (not every
			// day), B (every day) and C (every day) end up in the order B, C, A.
			activity.roomList.clear();
			activity.roomList.addAll(temp);
			activity.roomList.addAll(normal);

			activity.showRoomList(activity.roomList);
		} else {
			cn.dorteza.tour.utils.ToastUtils.showMessage(activity.context,
					hotelRoomList.getResult().getErrorMsg());
		}

		// This runs on both result branches, so a dates change is cleared even when the server
		// rejected the request.
		HotelDetailActivity.clearDatesChanged(activity);

		activity.dateLayout.setVisibility(View.GONE);
		HotelDetailActivity.enableShare(activity);
	}
}
