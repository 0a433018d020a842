/*
 * Copies the id and image path of each recommended hotel, in response order, into SearchHotel's
 * parallel slots and pageItems arrays, then calls showRecommendPages. A null or unsuccessful
 * answer or a failed request leaves the arrays and pages as they were.
 */
package cn.dorteza.tour.ui;

import android.util.Log;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.HotelCmses;
import cn.dorteza.tour.model.RecommendHotelEntity;

import com.google.gson.Gson;

final class RecommendHotelCallback extends ApiCallback {
	final SearchHotel hotel;

	RecommendHotelCallback(SearchHotel hotel) {
		this.hotel = hotel;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object obj) {
		String result = (String) obj;
		int index = 0;
		Log.i("TEST", result);
		RecommendHotelEntity hotels = new Gson().fromJson(result, RecommendHotelEntity.class);
		if (hotels != null && hotels.getResult().isSuccess()) {
			// Entry n fills index n of both arrays, so a gallery position later maps back to its
			// hotel id.
			for (HotelCmses hotelCmses : hotels.getHotelCmses()) {
				hotel.slots[index] = hotelCmses.getHotelId();
				hotel.pageItems[index] = hotelCmses.getImgpath();
				index++;
				Log.i("TEST", hotelCmses.toString());
			}
			hotel.showRecommendPages();
		}

	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {

	}
}
