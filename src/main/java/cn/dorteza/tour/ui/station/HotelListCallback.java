/*
 * Handles each hotel list page response for HotelListActivity. Parsed hotels are appended to the
 * activity's shared list and adapter, and the response drives paging through pageIndex, hasMore,
 * loadState and the loading-more state. A failure hides the footer or turns the empty view into a
 * retry prompt. Both paths swallow any exception by printing it.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

import cn.dorteza.tour.adapter.HotelAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.HotelList;

import com.google.gson.Gson;

import java.util.ArrayList;

final class HotelListCallback extends ApiCallback {
	final HotelListActivity activity;

	HotelListCallback(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onFailure(Throwable t, String strMsg) {
		try {
			// When a later page fails, only the loading-more state and the footer spinner are
			// reset, and the rows already loaded stay.
			if (activity.loadingMore) {
				HotelListActivity.clearLoadingMore(activity);
				activity.footerLoading.setVisibility(View.INVISIBLE);
			} else {
				// A null or empty loadState marks a first load with nothing on screen, so the
				// empty view becomes a retry prompt; any other state just returns to "free".
				if ("".equals(activity.loadState) || activity.loadState == null) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.loadingProgress.setVisibility(View.GONE);
					activity.loadingText.setText("轻触刷新");
				} else {
					activity.loadState = "free";
				}
			}

			if (activity.headerBar.getVisibility() == View.VISIBLE) {
				activity.headerBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSuccess(Object t) {
		String json = (String) t;
		try {
			Gson gson = new Gson();
			HotelList list = gson.fromJson(json, HotelList.class);
			if (list.getHotels() != null && list.getHotels().size() > 0) {
				if (activity.hotels == null) {
					activity.hotels = new ArrayList<HotelEntity>();
				}
				activity.hotels.addAll(list.getHotels());
				if (activity.adapter == null) {
					activity.adapter = new HotelAdapter(activity.hotels,
							activity.context);
					activity.hotelList.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}

				// Paging goes on while the running count differs from the server total. With 20 of
				// 45 loaded, pageIndex advances and hasMore stays true; with 45 of 45, hasMore
				// becomes false.
				if (activity.hotels.size() != list.getTotal()) {
					activity.pageIndex++;
					activity.hasMore = true;
					if (activity.headerBar.getVisibility() == View.VISIBLE) {
						activity.headerBar.setVisibility(View.GONE);
					}
				} else {
					activity.hasMore = false;
				}

				activity.loadState = "free";
			} else {
				// HotelPriceFilterListener sets "busy" before a filtered reload, so an empty
				// result here rebinds a fresh adapter over activity.hotels.
				if ("busy".equals(activity.loadState)) {
					activity.loadState = "free";

					activity.adapter = new HotelAdapter(activity.hotels,
							activity.context);
					activity.hotelList.setAdapter(activity.adapter);
					activity.hotelList.setVisibility(View.GONE);
				} else if (activity.loadingMore == false) {
					activity.headerBar.setVisibility(View.VISIBLE);
				}
			}
			activity.emptyView.setVisibility(View.GONE);
			activity.footerLoading.setVisibility(View.INVISIBLE);
			activity.hotelList.setVisibility(View.VISIBLE);
			HotelListActivity.clearLoadingMore(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
