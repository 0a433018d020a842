package cn.dorteza.tour.ui.station;

import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.HoteDetailslEntity;

import com.google.gson.Gson;

/**
 * Loads hotel details. On success it caches the parsed entity and hotel on the activity, then
 * requests the room list.
 */
final class HotelDetailCallback extends ApiCallback {
	final HotelDetailActivity activity;

	HotelDetailCallback(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		// On failure the loading indicator is hidden and a network toast is shown.
		activity.loadingLayout.setVisibility(View.GONE);
		cn.dorteza.tour.utils.ToastUtils.showToast(activity.context,
				R.string.network_exception);
	}

	@Override
	public void onSuccess(Object t) {
		String json = (String) t;
		Gson gson = new Gson();
		activity.hotelDetails = gson.fromJson(json, HoteDetailslEntity.class);
		// A null parse skips both the showHotelDetails call and the room request, and ends the
		// load as a failed request does.
		if (activity.hotelDetails != null) {
			activity.hotel = activity.hotelDetails.getHotel();
			activity.showHotelDetails(activity.hotelDetails);
			activity.loadRooms();
		} else {
			onFailure(null, null);
		}
	}
}
